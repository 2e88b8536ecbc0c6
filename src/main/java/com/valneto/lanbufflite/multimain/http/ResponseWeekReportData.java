package com.valneto.lanbufflite.multimain.http;

import java.util.List;

/**
 * A campus's week: its figures, the page with more of them, and whose view it is ("boss" for
 * the organisation's owner).
 */
public class ResponseWeekReportData {

    private String more;
    private String view;
    private String areaName;
    private List<StatsBean> stats;

    public String getMore() {
        return more;
    }

    public String getView() {
        return view;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<StatsBean> getStats() {
        return stats;
    }

    public static class StatsBean {
        private String statName;
        private String statValueStr;

        public String getStatName() {
            return statName;
        }

        public String getStatValueStr() {
            return statValueStr;
        }
    }
}
