/*
 * Reads the version code of the server registered as "BIPlate"; with none registered, isLowerThan
 * treats the server as older than any version and getVersionCode returns 0.
 */
package com.fr.android.bi.utils;

import com.fr.android.core.server.ServerInfoManager;
import com.fr.android.core.server.ServerModel;

public class IFBIVersionHelper {

    public static boolean isLowerThan(int version){
        ServerModel biServer = ServerInfoManager.getInstance().get("BIPlate");
        if(biServer == null){
            return true;
        }
        return biServer.getVersionCode() < version;
    }

    public static int getVersionCode(){
        ServerModel biServer = ServerInfoManager.getInstance().get("BIPlate");
        if(biServer == null){
            return 0;
        }
        return biServer.getVersionCode();
    }
}
