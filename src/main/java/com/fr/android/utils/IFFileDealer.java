/*
 * Builds file locations for the app and writes images to them. getUpdateDirPath picks an "update"
 * folder under the external cache when storage is mounted, and otherwise under the internal cache.
 * Images go into private app directories named launchImage, cover, share and biview, each file
 * named after an id plus ".png". The launch image is written from raw bytes; every other image is
 * a Bitmap turned into PNG by createFile. The getters only build File objects and never check that
 * the file exists, so each getter must use the same directory and name as its writer.
 */
package com.fr.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.fr.android.stable.IFLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IFFileDealer {
	
	/**
	 * mkdir makes only the final "update" level, so the cache directory above it must already
	 * exist.
	 */
	public static final void createDir(Context context) {
		String updatePath = getUpdateDirPath(context);
		File file = new File(updatePath);
		
		if (!file.exists()) {
			file.mkdir();
		}
	}
	
	@Deprecated
	private static String getHomeDirPath() {
		return Environment.getExternalStorageDirectory().getPath()+"/FineAnalytics";
	}
	
	public static String getUpdateDirPath(Context context) {
		File targetDir = null;
        // "mounted" is the string Environment reports for mounted media; getExternalCacheDir can
        // still return null, and the next check catches that case.
        if ("mounted".equals(Environment.getExternalStorageState())){
            targetDir = context.getExternalCacheDir();
        }
        if(targetDir==null) {
        	//如果SDCard没有挂载上，那么内置存储作为备用
        	targetDir = context.getCacheDir();
        }
        
        // For example, an internal cache at /data/.../cache gives /data/.../cache/update.
        return targetDir.getPath()+File.separator+"update";
	}
	
	public static File getLaunchImageFile(Context context) {
		// Context.getDir creates the private directory when it is missing, so the returned path's
		// parent exists.
		File dir = context.getDir("launchImage", Context.MODE_PRIVATE);
		File file = new File(dir+"/"+"launchImage"+".png");
		return file;
	}
	
	public static void createLaunchImageFile(Context context, byte[] source) {
		File file = getLaunchImageFile(context);
		FileOutputStream outStream = null;
		try {
			// An existing file is reused, and FileOutputStream truncates it before writing; if the
			// file is absent and cannot be created, the method returns without writing or logging.
			if(!file.exists() && !file.createNewFile()) {
				return;
			}
			outStream = new FileOutputStream(file);
			outStream.write(source);
		} catch (IOException e) {
			// Failures are only logged, so callers cannot tell whether the image was written.
			IFLogger.error(e.getMessage());
		}finally {
			if(outStream != null) {
				try {
					outStream.close();
				} catch (IOException ioe) {
					IFLogger.error(ioe.getMessage());
				}
			}
		}
	}
	
	public static File getCover(Context context, String id) {
		return getFile(context, "cover", id);
	}
	
	/**
	 * ".png" is appended to the name, so fileName "a1" becomes <dir>/a1.png; getCover and
	 * getViewImage rely on this to find files written by createCoverFile and createViewImage.
	 */
	public static File getFile(Context context, String dirName, String fileName) {
		File dir = context.getDir(dirName, Context.MODE_PRIVATE);
		File file = new File(dir+"/"+fileName+".png");
		return file;
	}
	
	
	public static void createCoverFile(Context context, Bitmap iconBitmap, String imgId) {
		File dir = context.getDir("cover", Context.MODE_PRIVATE);
		File file = new File(dir+"/"+imgId+".png");
		createFile(file, iconBitmap);
	}

    /**
     * The whole bitmap is compressed in memory before anything is written; for PNG the quality
     * value 100 has no effect. Any exception, including a null bitmap, is logged and swallowed,
     * and the output file may already exist but be empty at that point.
     */
    public static void createFile(File file, Bitmap iconBitmap)
    {
        FileOutputStream outStream = null;
        try
        {
            outStream = new FileOutputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();  
            iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);  
            outStream.write(baos.toByteArray());
        }catch(FileNotFoundException e) {
            IFLogger.error(e.getMessage());
        }catch(IOException e) {
            IFLogger.error(e.getMessage());
        }catch(Exception e) {
            IFLogger.error(e.getMessage());
        }finally {
            if(outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }
    }

	public static void createSharePicture(Context context, Bitmap shareBmp) {
		File dir = context.getDir("share", Context.MODE_PRIVATE);
		// The name is fixed, so each call replaces the previous share image.
		File file = new File(dir+"/"+"share"+".png");
		createFile(file, shareBmp);
	}
	
	public static void removeLaunchImage(Context context) {
		File file = getLaunchImageFile(context);
		// The result of delete is not checked, so a missing file is not an error.
		file.delete();
	}
	
	public static void createViewImage(Context context, Bitmap iconBitmap, String fileName) {
		File dir = context.getDir("biview", Context.MODE_PRIVATE);
		File file = new File(dir+"/"+fileName+".png");
		createFile(file, iconBitmap);
	}

	public static File getViewImage(Context context, String imgId) {
		return getFile(context, "biview", imgId);
	}
}
