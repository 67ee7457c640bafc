/*
 * Holds one row of callout statistics as strings, taken from a split record plus a map from column
 * name to position in that record. The constructor fills each field from the position mapped to
 * its column name, or uses "NA" when the map lacks that name. The getters and setters then read or
 * replace the stored strings with no parsing or checks, so callers must parse counts and durations
 * themselves.
 */
package pac1.Bean;

import java.util.HashMap;

public class BTCallOutInfoDTO {

    /**
     * Every field stays null if the constructor stops before reaching it, holds "NA" when its
     * column is not mapped, and otherwise holds whatever string sat at the mapped position.
     */
    private String url;
    private String urlID;
    private String fpCount;
    private String fpSignatureCount;
    private String min;
    private String max;
    private String avgDur;
    private String variance;
    private String minCalloutCount;
    private String maxCalloutCount;
    private String totalCalloutCount;
    private String minHttpCalloutCount;
    private String maxHttpCalloutCount;
    private String totalHttpCalloutCount;
    private String minDBCalloutCount;
    private String maxDBCalloutCount;
    private String totalDBCalloutCount;
    
    /**
     * Fields are assigned one by one in declaration order, so a failure partway leaves earlier
     * fields set and later ones null. For example, index {"URLName"=0, "Min"=2} with records
     * {"/a", "7", "12"} gives url "/a", min "12" and "NA" everywhere else. Adding "Max"=5 on that
     * same array throws an index error at max, so max and every field after it stay null. A null
     * index fails on the first lookup and leaves all fields null.
     */
    public BTCallOutInfoDTO(String records[], HashMap<String, Integer> index) {
        try {
            // The map value is unboxed to an int array index; a missing key is the only case that
            // yields "NA", and a present key always reads the array.
            url = index.get("URLName") == null ? "NA" : records[index.get("URLName")];
            urlID = index.get("URLIndex") == null ? "NA" : records[index.get("URLIndex")];
            fpCount = index.get("FPCount") == null ? "NA" : records[index.get("FPCount")];
            fpSignatureCount = index.get("FPSignatureCount") == null ? "NA" : records[index.get("FPSignatureCount")];
            min = index.get("Min") == null ? "NA" : records[index.get("Min")];
            max = index.get("Max") == null ? "NA" : records[index.get("Max")];
            avgDur = index.get("AvgFPDuration") == null ? "NA" : records[index.get("AvgFPDuration")];
            variance = index.get("Variance") == null ? "NA" : records[index.get("Variance")];
            minCalloutCount = index.get("MinCalloutCount") == null ? "NA" : records[index.get("MinCalloutCount")];
            maxCalloutCount = index.get("MaxCalloutCount") == null ? "NA" : records[index.get("MaxCalloutCount")];
            totalCalloutCount = index.get("TotalCalloutCount") == null ? "NA" : records[index.get("TotalCalloutCount")];
            minHttpCalloutCount = index.get("MinHTTPCalloutCount") == null ? "NA" : records[index.get("MinHTTPCalloutCount")];
            maxHttpCalloutCount = index.get("MaxHTTPCalloutCount") == null ? "NA" : records[index.get("MaxHTTPCalloutCount")];
            totalHttpCalloutCount = index.get("TotalHTTPCalloutCount") == null ? "NA" : records[index.get("TotalHTTPCalloutCount")];
            // The DB counts are looked up under "MinDBCallCounts", "MaxDBCallCounts" and
            // "TotalDBCallCounts", which do not match the field names, so the caller's map must
            // use those exact keys.
            minDBCalloutCount = index.get("MinDBCallCounts") == null ? "NA" : records[index.get("MinDBCallCounts")];
            maxDBCalloutCount = index.get("MaxDBCallCounts") == null ? "NA" : records[index.get("MaxDBCallCounts")];
            totalDBCalloutCount = index.get("TotalDBCallCounts") == null ? "NA" : records[index.get("TotalDBCallCounts")];

        } catch (Exception e) {
            // The exception is only printed; construction still completes, and the caller gets the
            // partly filled object with no signal.
            e.printStackTrace();
        }
    }

    /**
     * Getters return the stored string as is, which can be "NA" or null depending on how
     * construction went.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlID() {
        return urlID;
    }

    public void setUrlID(String urlID) {
        this.urlID = urlID;
    }

    public String getFpCount() {
        return fpCount;
    }

    public void setFpCount(String fpCount) {
        this.fpCount = fpCount;
    }

    public String getFpSignatureCount() {
        return fpSignatureCount;
    }

    public void setFpSignatureCount(String fpSignatureCount) {
        this.fpSignatureCount = fpSignatureCount;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getAvgDur() {
        return avgDur;
    }

    public void setAvgDur(String avgDur) {
        this.avgDur = avgDur;
    }

    public String getVariance() {
        return variance;
    }

    public void setVariance(String variance) {
        this.variance = variance;
    }

    public String getMinCalloutCount() {
        return minCalloutCount;
    }

    public void setMinCalloutCount(String minCalloutCount) {
        this.minCalloutCount = minCalloutCount;
    }

    public String getMaxCalloutCount() {
        return maxCalloutCount;
    }

    public void setMaxCalloutCount(String maxCalloutCount) {
        this.maxCalloutCount = maxCalloutCount;
    }

    public String getTotalCalloutCount() {
        return totalCalloutCount;
    }

    public void setTotalCalloutCount(String totalCalloutCount) {
        this.totalCalloutCount = totalCalloutCount;
    }
    

    public String getMinHttpCalloutCount() {
        return minHttpCalloutCount;
    }

    public void setMinHttpCalloutCount(String minHttpCalloutCount) {
        this.minHttpCalloutCount = minHttpCalloutCount;
    }

    public String getMaxHttpCalloutCount() {
        return maxHttpCalloutCount;
    }

    public void setMaxHttpCalloutCount(String maxHttpCalloutCount) {
        this.maxHttpCalloutCount = maxHttpCalloutCount;
    }

    public String getTotalHttpCalloutCount() {
        return totalHttpCalloutCount;
    }

    public void setTotalHttpCalloutCount(String totalHttpCalloutCount) {
        this.totalHttpCalloutCount = totalHttpCalloutCount;
    }

    public String getMinDBCalloutCount() {
        return minDBCalloutCount;
    }

    public void setMinDBCalloutCount(String minDBCalloutCount) {
        this.minDBCalloutCount = minDBCalloutCount;
    }

    public String getMaxDBCalloutCount() {
        return maxDBCalloutCount;
    }

    public void setMaxDBCalloutCount(String maxDBCalloutCount) {
        this.maxDBCalloutCount = maxDBCalloutCount;
    }

    public String getTotalDBCalloutCount() {
        return totalDBCalloutCount;
    }

    /**
     * Setters store any value given, including null, and do not reapply the "NA" default that the
     * constructor uses.
     */
    public void setTotalDBCalloutCount(String totalDBCalloutCount) {
        this.totalDBCalloutCount = totalDBCalloutCount;
    }
    
    
}
