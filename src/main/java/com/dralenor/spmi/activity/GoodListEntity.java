package com.dralenor.spmi.activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of the product API's answer. Field names are the API's.
 */
public class GoodListEntity {

    private int status;
    private List<ContentBean> content;

    public int getStatus() {
        return status;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements MultiItemEntity {

        private String tao_id;
        private String title;
        private String price;
        /**
         * 1 for the list item, 2 for the grid cell. Set by MallActivity, not by the API.
         */
        private int type;

        public String getTao_id() {
            return tao_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
