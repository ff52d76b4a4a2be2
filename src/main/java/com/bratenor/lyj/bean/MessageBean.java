/*
 * Read-only holder for a reply made of a code string and a list of entries, each with content text
 * and an id, exposed only through getters.
 */
package com.bratenor.lyj.bean;

import java.util.List;

/**
 * 消息提醒返回
 */
public class MessageBean {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String id;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }
    }
}
