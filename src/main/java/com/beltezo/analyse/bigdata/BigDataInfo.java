/*
 * Models one analytics upload as a single BigDataCommons block of app and device fields plus a
 * list of BigDataEvent entries, each carrying one event's own values. Objects are filled only
 * through setters, and the classes declare no getters, so nothing here reads the data back. The
 * nested classes are static, so events and commons can be built without an outer instance and
 * attached afterwards through setCommons and setEvents.
 */
package com.beltezo.analyse.bigdata;

import java.io.Serializable;
import java.util.List;

/**
 * 基础字段信息
 */
public class BigDataInfo implements Serializable {
    /**
     * Null until setCommons is called; this one instance serves every entry in events.
     */
    private BigDataCommons commons;
    /**
     * Holds the caller's list reference itself, so later changes to that list show up here; null
     * until setEvents is called.
     */
    private List<BigDataEvent> events;

    public void setCommons(BigDataCommons commons) {
        this.commons = commons;
    }

    public void setEvents(List<BigDataEvent> events) {
        this.events = events;
    }

    /**
     * 具体打点的值
     */
    public static class BigDataEvent {
        private String eventType;
        // 事件名称
        private String eventName;
        /**
         * Kept as text with no format check, so the caller decides how the time is written.
         */
        private String eventTime;
        // 页面名称
        private String pageName;
        private String elementId;
        // 事件值
        private String eventValue;
        private String referrer;
        /**
         * The only field with an initial value: an event that never gets setExtra carries an empty
         * string, while every other unset field stays null.
         */
        private String extra = "";
        private String sessionId;
        private String userId;
        // 请求状态
        private String status;
        // 错误 code
        private String errorCode;
        // 备注
        private String remark;

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public void setElementId(String elementId) {
            this.elementId = elementId;
        }

        public void setEventValue(String eventValue) {
            this.eventValue = eventValue;
        }

        public void setReferrer(String referrer) {
            this.referrer = referrer;
        }

        /**
         * Passing null replaces the empty-string default.
         */
        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setErrorCode(String error_code) {
            this.errorCode = error_code;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * 所有打点中的同样字段
     */
    public static class BigDataCommons {
        /**
         * Like every field in this class, null until its setter runs.
         */
        private String appId;
        private String appVersion;
        private String channel;
        private String deviceModel;
        private String osVersion;
        private String networkType;
        private String screenSize;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public void setNetworkType(String networkType) {
            this.networkType = networkType;
        }

        public void setScreenSize(String screenSize) {
            this.screenSize = screenSize;
        }

    }
}
