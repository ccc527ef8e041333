/*
 * Region tree for address pickers: provinces hold cities and cities hold areas, each level named
 * by name; code and msg come from BaseModelsData.
 */
package com.fenranex.jnqd.net.models;

import com.fenranex.jnqd.net.models.base.BaseModelsData;

import java.util.List;

public class DistrictModel extends BaseModelsData<DistrictModel> {

    private List<ProvinceBean> list;

    public List<ProvinceBean> getList() {
        return list;
    }

    public static class ProvinceBean {

        private String name;
        private List<CityListEntity> cityList;

        /**
         * Province and area expose their name through getPickerViewText, while the city level uses
         * getName, so callers read each level differently.
         */
        public String getPickerViewText() {
            return name;
        }

        public List<CityListEntity> getCityList() {
            return cityList;
        }

        public static class CityListEntity {

            private String name;
            private List<AreaListEntity> areaList;

            public String getName() {
                return name;
            }

            public List<AreaListEntity> getAreaList() {
                return areaList;
            }

            public static class AreaListEntity {

                private String name;

                public String getPickerViewText() {
                    return name;
                }
            }
        }
    }
}
