/*
 * Lists the fields of one search hit, all kept as strings, including hot, sections and status,
 * which AudioResult keeps as numbers. There are no constructors or accessors, so outside code can
 * reach the fields only by reflection.
 */
package com.melneza.booklisten.vo;

public class SearchResult {
    private String announcer;
    private String author;
    private String commentCount;
    private String commentMean;
    private String cover;
    private String desc;
    private String hot;
    private String id;
    private String lastUpdateTime;
    private String name;
    private String restype;
    private String sections;
    private String sort;
    private String status;
    private String type;
}
