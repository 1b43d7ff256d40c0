/*
 * Holds build-wide configuration as static state. The integer constants name each build flavor.
 * projectSetting() turns a build code string into one of those constants through ProjectTypeEnum,
 * then derives the isNewReport and isRelease flags from it. Until projectSetting() runs, readers
 * see PROJECT_TYPE_BUILD as PROJECT_TYPE_DEBUG and both flags false, so it has to run before any
 * code branches on them. The enum is the only link between a code string and its integer, so a new
 * flavor needs a constant, an enum entry and, if it changes the flags, a switch case.
 */
package com.talromex.palmmall.module;

public class ProjectSetting {
    /**
     * These are static final ints so that the switch in projectSetting() can use them as case
     * labels; each one is passed as the third argument of one enum entry.
     */
    public static final int PROJECT_TYPE_DEBUG  = 0;
    public static final int PROJECT_TYPE_DEMO   = 1;
    public static final int PROJECT_TYPE_OMALL  = 2;
    public static final int PROJECT_TYPE_XIAHANG= 3;
    public static final int PROJECT_TYPE_SJJY   = 4;
    public static final int PROJECT_TYPE_HENGDA = 5;
    public static final int PROJECT_TYPE_QIFU   = 6;
    public static final int PROJECT_TYPE_WANKE  = 7;
    public static final int PROJECT_TYPE_SHIMAO = 8;
    public static final int PROJECT_TYPE_JIANFA = 9;
    public static final int PROJECT_TYPE_HENGTE = 10;
    public static final int PROJECT_TYPE_YUEXING= 11;
    public static final int PROJECT_TYPE_JDSZ = 12;
    public static final int PROJECT_TYPE_ZHC = 13;
    public static final int PROJECT_TYPE_XG68 = 14;

    /**
     * Mutable, unlike the constants above; projectSetting() overwrites it with the resolved
     * flavor.
     */
    public static int     PROJECT_TYPE_BUILD = PROJECT_TYPE_DEBUG;

    /**
     * This class only ever sets it to true and never resets it, so calling projectSetting() again
     * cannot turn it off.
     */
    public static boolean isNewReport = false;
    public static boolean isRelease   = false;

    public static void projectSetting(){
        String buildTypeCode = "build_type_jdsz";
        String projectTypeCode;
        if (buildTypeCode == null) {
            projectTypeCode = "build_type_debug";
        } else {
            projectTypeCode = buildTypeCode;
        }
        // Worked through: "build_type_jdsz" matches the entry built with PROJECT_TYPE_JDSZ, so
        // this stores 12 and the switch below leaves isNewReport false. A code with no entry
        // resolves to PROJECT_TYPE_DEBUG, which turns isNewReport on.
        PROJECT_TYPE_BUILD = ProjectTypeEnum.getType(projectTypeCode);
        // Four values enable the new report. Every other value, including ZHC and XG68, which have
        // no case, reaches a break with the flag unchanged.
        switch (PROJECT_TYPE_BUILD) {
            case PROJECT_TYPE_DEBUG:
                isNewReport = true;
                break;
            case PROJECT_TYPE_DEMO:
                isNewReport = true;
                break;
            case PROJECT_TYPE_OMALL:
                break;
            case PROJECT_TYPE_XIAHANG:
                break;
            case PROJECT_TYPE_SJJY:
                break;
            case PROJECT_TYPE_HENGDA:
                break;
            case PROJECT_TYPE_QIFU:
                break;
            case PROJECT_TYPE_WANKE:
                break;
            case PROJECT_TYPE_SHIMAO:
                isNewReport = true;
                break;
            case PROJECT_TYPE_JIANFA:
                break;
            case PROJECT_TYPE_HENGTE:
                isNewReport = true;
                break;
            case PROJECT_TYPE_YUEXING:
                break;
            case PROJECT_TYPE_JDSZ:
                break;
            default:
                break;
        }

        // Only the exact string "run_type_release" sets isRelease; any other run code leaves it at
        // its prior value.
        String runTypeCode = "run_type_release";
        if (runTypeCode != null) {
            if (runTypeCode.equals("run_type_release")) {
                isRelease = true;
            }
        }
    }

    /**
     * 版本编译 --> 版本枚举
     */
    public enum ProjectTypeEnum{
        开发版("开发版","build_type_debug",PROJECT_TYPE_DEBUG),
        演示版("演示版","build_type_demo",PROJECT_TYPE_DEMO),
        OMall版本("客户A版本","build_type_omall",PROJECT_TYPE_OMALL),
        厦航版本("客户B版本","build_type_xh",PROJECT_TYPE_XIAHANG),
        世纪金源版本("客户C版本","build_type_sjjy",PROJECT_TYPE_SJJY),
        恒大版本("客户D版本","build_type_hengda",PROJECT_TYPE_HENGDA),
        祈福版本("客户E版本","build_type_qifu",PROJECT_TYPE_QIFU),
        万科版本("客户F版本","build_type_vanke",PROJECT_TYPE_WANKE),
        世茂版本("客户G版本","build_type_shimao",PROJECT_TYPE_SHIMAO),
        建发版本("客户H版本","build_type_jianfa",PROJECT_TYPE_JIANFA),
        亨特版本("客户I版本","build_type_hengte",PROJECT_TYPE_HENGTE),
        月星版本("客户J版本","build_type_yuexing",PROJECT_TYPE_YUEXING),
        金地商置版本("客户K版本","build_type_jdsz",PROJECT_TYPE_JDSZ),
        正弘城版本("客户L版本","build_type_zhc",PROJECT_TYPE_ZHC),
        星光68版本("客户M版本","build_type_xg68",PROJECT_TYPE_XG68);

        /**
         * mType is the integer getType returns, mTypeName the display label getName returns, and
         * mTypeCode the string both look entries up by.
         */
        private int mType;
        private String mTypeName;
        private String mTypeCode;
        private ProjectTypeEnum(String typeName,String typeCode,int type){
            mTypeName = typeName;
            mTypeCode = typeCode;
            mType = type;
        }

        /**
         * Linear search over all entries. A null or unknown code matches nothing, because
         * equals(null) is false, and yields the fallback label.
         */
        public static String getName(String typeCode){
            for(ProjectTypeEnum p : ProjectTypeEnum.values()){
                if(p.mTypeCode.equals(typeCode)){
                    return p.mTypeName;
                }
            }
            return "暂未匹配";
        }

        /**
         * Same search as getName, returning the first match, so codes must stay unique; an
         * unmatched or null code falls back to PROJECT_TYPE_DEBUG rather than failing.
         */
        public static int getType(String typeCode){
            for(ProjectTypeEnum p : ProjectTypeEnum.values()){
                if(p.mTypeCode.equals(typeCode)){
                    return p.mType;
                }
            }
            return PROJECT_TYPE_DEBUG;
        }
    }

}
