// Stand-in for the game platform's SDK (outside code, not served): one report event, built with
// its Builder; ReporterUtils writes it to the log.
package com.xiaomi.gamecenter.appjoint.report;

import com.wali.gamecenter.report.ReportType;
import com.wali.gamecenter.report.model.PayInfo;

public class ReportInfo {
    String eventId;
    ReportType type;
    PayInfo payInfo;
    String subscribeTag;
    String errorMessage;

    @Override
    public String toString() {
        return eventId + " " + type + " " + payInfo + " " + subscribeTag + (errorMessage == null ? "" : " " + errorMessage);
    }

    public static class Builder {
        private final ReportInfo info = new ReportInfo();

        public Builder setEventId(String eventId) {
            info.eventId = eventId;
            return this;
        }

        public Builder setType(ReportType type) {
            info.type = type;
            return this;
        }

        public Builder setReportType(ReportType type) {
            return setType(type);
        }

        public Builder setPayInfo(PayInfo payInfo) {
            info.payInfo = payInfo;
            return this;
        }

        public Builder setSubscribeTag(String subscribeTag) {
            info.subscribeTag = subscribeTag;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            info.errorMessage = errorMessage;
            return this;
        }

        public ReportInfo build() {
            return info;
        }
    }
}
