/*
 * Plain model classes matching the nested region JSON: a list of provinces, each holding cities,
 * each holding districts, and every level carrying only a name. The parser fills the fields
 * directly, and callers walk the tree through the getters.
 */
package com.talromex.palmmall.module.view.option_picker_view;

import java.util.ArrayList;

/**
 * assets/region.json 的数据结构（Gson 解析）：
 * {"citylist":[{"name":"省","city":[{"name":"市","district":[{"name":"区"}]}]}]}
 */
public class China {

    /**
     * Left null if the JSON lacks the key, as Gson skips absent fields.
     */
    public ArrayList<Province> citylist;

    public static class Province {
        private String name;
        /**
         * Either list can be null for an entry without that key, so callers check before
         * iterating.
         */
        private ArrayList<CityBean> city;

        public String getName() {
            return name;
        }

        public ArrayList<CityBean> getCity() {
            return city;
        }

        public static class CityBean {
            private String name;
            private ArrayList<DistrictBean> district;

            public String getName() {
                return name;
            }

            public ArrayList<DistrictBean> getDistrict() {
                return district;
            }

            public static class DistrictBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
