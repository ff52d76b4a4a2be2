/*
 * Read-only holder for a reply made of a code string and a list of entries, each with a number, an
 * interlink and a describe text, all exposed only through getters.
 */
package com.bratenor.lyj.bean;

import java.util.List;

/**
 * 版本检查返回
 */
public class ApkBean {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String number;
        private String interlink;
        private String describe;

        public String getNumber() {
            return number;
        }

        public String getInterlink() {
            return interlink;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
