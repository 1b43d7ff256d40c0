/*
 * Helpers used around report data entry: wrappers over shared conversion utilities, builders that
 * turn IFWriteDataNode lists into WorkBook XML, JSON conversions, a one-week expiry stamp and a
 * de-duplicating list add. getReportXML and getReportXMLAll both go through getIndexReportXML,
 * which writes one C element per node of the chosen report. writeCellValue and writeObject then
 * choose the O element's type tag from the widget type and the value text. Expiry times are whole
 * seconds since the epoch, held as int.
 */
package com.fr.android.utils;

import com.fr.android.base.IFWriteDataNode;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFGeneralUtils;
import com.fr.android.ifbase.IFStableUtils;
import com.fr.android.ifbase.IFStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFUtils {
    private final static int THOUSAND = 1000;

    /**
     * One week in seconds: 604800.
     */
    private final static int WEEK = 7 * 24 * 60 * 60;

    private static final int TEN = 10;

    /**
     * Values from these widget types are always tagged "S", even if the text looks like a number
     * or a date.
     */
    private static List<String> stringTypeList = new ArrayList<String>();
    static {
        stringTypeList.add("text");
        stringTypeList.add("combo");
        stringTypeList.add("textarea");
        stringTypeList.add("password");
        stringTypeList.add("radiogroup");
        stringTypeList.add("scan");
    }

    public static String objectToString(Object obj) {
        return IFGeneralUtils.objectToString(obj);
    }

    public static Number objectToNumber(Object obj, boolean returnNull) {
        return IFGeneralUtils.objectToNumber(obj, returnNull);
    }


    public static Number string2Number(String statement) {return IFStableUtils.string2Number(statement);}

    public static String getReportXMLAll(List<IFWriteDataNode> nodeList, int reportCount) {
        String reportXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        reportXML += "<WorkBook>";
        reportXML += "<Version>6.5</Version>";

        // Reports are numbered 0 to reportCount-1, and each pass scans the whole list. A count of
        // 0 gives a WorkBook with only the version.
        for (int editReportIndex = 0; editReportIndex < reportCount; editReportIndex++) {
            reportXML += getIndexReportXML(nodeList, editReportIndex);
        }

        return reportXML + "</WorkBook>";
    }

    private static String getIndexReportXML(List<IFWriteDataNode> nodeList, int editReportIndex) {
        String reportXML = "";
        reportXML += "<Report class=\"com.fr.report.WorkSheet\" name=\"" + editReportIndex + "\">";
        reportXML += "<CellElementList>";

        // Null nodes and nodes of other reports are skipped, and node order is kept in the output.
        for (IFWriteDataNode dataNode : nodeList) {
            if (dataNode == null) {
                continue;
            }

            if (dataNode.getReportIndex() != editReportIndex) {
                continue;
            }
            // Column and row are the server-side coordinates of the cell, written as attributes c
            // and r.
            reportXML += "<C c=\"" + dataNode.getColInServer() + "\" r=\"" + dataNode.getRowInServer() + "\">";
            reportXML += writeCellValue(convertLineBreak(dataNode.getValue()), dataNode.getType());
            reportXML += "</C>";

        }

        reportXML += "</CellElementList>";
        return reportXML + "</Report>";
    }


    public static String getReportXML(List<IFWriteDataNode> nodeList, int editReportIndex) {
        String reportXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        reportXML += "<WorkBook>";
        reportXML += "<Version>6.5</Version>";
        reportXML += getIndexReportXML(nodeList, editReportIndex);
        return reportXML + "</WorkBook>";
    }

    private static String convertLineBreak(String strWithBreak) {
        // Pattern.quote makes the newline literal, and the four backslashes stand for two in
        // replacement syntax. So "a\nb" is written as a, two backslashes, n, b. Null becomes "",
        // which later yields an empty cell.
        return strWithBreak == null ? "" : strWithBreak.replaceAll(Pattern.quote("\n"), "\\\\\\\\n");
    }

    public static String getEmptyReportXml(int editReportIndex) {
        String reportXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        reportXML += "<WorkBook>";
        // Unlike getReportXML, no Version element is written, and the cell list is empty.
        reportXML += "<Report class=\"com.fr.report.WorkSheet\" name=\"" + editReportIndex + "\">";
        reportXML += "<CellElementList>";
        reportXML += "</CellElementList>";
        reportXML += "</Report>";
        return reportXML + "</WorkBook>";
    }

    private static String writeCellValue(String value, String type) {
        String formula = "";
        return !"".equals(formula) ? "<O t=\"RFormula\">" +
                "<Attributes><![CDATA[" + formula + "]]></Attributes>" +
                writeObject(value, type) + "</O>"
                :
                writeObject(value, type);
    }

    private static String writeObject(String value, String type) {
        // An empty value produces no O element, leaving the C element empty.
        if (IFStringUtils.isEmpty(value)) {
            return "";
        }

        // Any type and value not matched below keep the string tag "S".
        String xType = "S";
        if (stringTypeList.contains(type)) {
            xType = "S";
        } else if (IFComparatorUtils.equals("multifile", type)) {
            // Comma-separated attachments: "a.png,b.png" gives Attachments, and a single name
            // gives Attachment.
            String[] images = value.split(",");
            if (images != null && images.length > 1) {
                xType = "Attachments";
            } else {
                xType = "Attachment";
            }
        } else if (IFComparatorUtils.equals(type, "number") || IFStringUtils.isNumber(value)) {
            if (value.contains(".")) {
                xType = "D";
            } else if (value.length() > TEN) {
                xType = "BigDecimal";
            } else {
                xType = "I";
            }
        } else if (IFComparatorUtils.equals("datetime", type) && (value.contains("date_milliseconds") || IFStringUtils.isDate(value))  ) {
            xType = "Date";
        } else if (IFStringUtils.isJSONArray(value)) {
            xType = "A";
        } else if (IFStringUtils.isBoolean(value)) {
            xType = "B";
        }

        // split any "]]>" so the value cannot close the CDATA section early
        String safeValue = value.replace("]]>", "]]]]><![CDATA[>");
        return "<O t=\"" + xType + "\"><![CDATA[" + safeValue + "]]></O>";
    }


    public static JSONArray list2JSONArray(List<IFWriteDataNode> list) {
        JSONArray jsonArray = new JSONArray();
        // Null or empty input yields an empty array rather than null.
        if (list == null || list.isEmpty()) {
            return jsonArray;
        }

        for (IFWriteDataNode writeDataNode : list) {
            if (writeDataNode == null) {
                continue;
            }

            jsonArray.put(writeDataNode.toJSONObject());
        }

        return jsonArray;
    }

    public static Map<String, String> JSONArray2Map(JSONArray jsonArray) {
        Map<String, String> map = new HashMap<String, String>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return map;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);

            // Entries that are not objects or lack a non-empty "key" are skipped, a missing
            // "value" maps to "", and a repeated key keeps the last value.
            if (object == null || IFStringUtils.isEmpty(object.optString("key"))) {
                continue;
            }

            map.put(object.optString("key"), object.optString("value"));

        }


        return map;
    }

    public static int getExpireTime() {
        // Now in seconds plus one week; for example, 1,000,000 s now gives 1,604,800.
        return (int) (System.currentTimeMillis() / THOUSAND) + WEEK;
    }

    public static boolean isExpired(int expireTime) {
        // Zero or negative times count as expired, while a stamp equal to the current second is
        // still valid.
        return expireTime <= 0 ? true : expireTime < System.currentTimeMillis() / THOUSAND;
    }

    public static void uniqueAdd(List<String> list, String element) {
        // Null lists and blank elements are ignored, and an element already present (by equals) is
        // not added again.
        if (list == null || IFStringUtils.isBlank(element)) {
            return;
        } else if (list.contains(element)) {
            return;
        } else {
            list.add(element);
        }
    }
}
