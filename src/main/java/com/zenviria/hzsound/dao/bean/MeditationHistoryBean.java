/*
 * Holds one completed meditation session as a row of the MEDITATION_HISTORY_BEAN table.
 * MeditationHistoryBeanDao fills it from cursors through the full constructor or the setters, and
 * reads it back through the getters when binding inserts and updates. A null id marks an entity
 * not yet stored, and the DAO writes the generated row id back through setId after insert.
 */
package com.zenviria.hzsound.dao.bean;

/**
 * 此类表示静坐内容保存到本地的实体
 *
 */
public class MeditationHistoryBean {
    /**
     * id
     */
    private Long id;
    /**
     * 静坐名称
     */
    private String programName;
    /**
     * 完成时间，以毫秒为单位
     */
    private long completedTime;
    /**
     * 完成静坐的年月日
     */

    private Long dateMillis;
    /**
     * 保留字段
     */
    private String otherFunction;
    /**
     * Spare text columns; null values are stored as NULL.
     */
    private String otherFunction1;
    private String otherFunction2;
    private String otherFunction3;
    /**
     * Spare int columns; as primitives they default to 0 and map to NOT NULL columns, so they are
     * never null in a row.
     */
    private int orderFunction1;
    private int orderFunction2;
    private int orderFunction3;

    /**
     * Parameter order matches the column order, which MeditationHistoryBeanDao.readEntity relies
     * on when it builds an entity from a cursor row.
     */
    public MeditationHistoryBean(Long id, String programName, long completedTime,
            Long dateMillis, String otherFunction, String otherFunction1,
            String otherFunction2, String otherFunction3, int orderFunction1,
            int orderFunction2, int orderFunction3) {
        this.id = id;
        this.programName = programName;
        this.completedTime = completedTime;
        this.dateMillis = dateMillis;
        this.otherFunction = otherFunction;
        this.otherFunction1 = otherFunction1;
        this.otherFunction2 = otherFunction2;
        this.otherFunction3 = otherFunction3;
        this.orderFunction1 = orderFunction1;
        this.orderFunction2 = orderFunction2;
        this.orderFunction3 = orderFunction3;
    }

    /**
     * Lets callers create an empty entity and fill it through setters; id then stays null until
     * insert.
     */
    public MeditationHistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProgramName() {
        return this.programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public long getCompletedTime() {
        return this.completedTime;
    }

    /**
     * Defaults to 0 when never set, since the field is a primitive backing the NOT NULL
     * COMPLETED_TIME column.
     */
    public void setCompletedTime(long completedTime) {
        this.completedTime = completedTime;
    }

    public Long getDateMillis() {
        return this.dateMillis;
    }

    public void setDateMillis(Long dateMillis) {
        this.dateMillis = dateMillis;
    }

    public String getOtherFunction() {
        return this.otherFunction;
    }

    public void setOtherFunction(String otherFunction) {
        this.otherFunction = otherFunction;
    }

    public String getOtherFunction1() {
        return this.otherFunction1;
    }

    public void setOtherFunction1(String otherFunction1) {
        this.otherFunction1 = otherFunction1;
    }

    public String getOtherFunction2() {
        return this.otherFunction2;
    }

    public void setOtherFunction2(String otherFunction2) {
        this.otherFunction2 = otherFunction2;
    }

    public String getOtherFunction3() {
        return this.otherFunction3;
    }

    public void setOtherFunction3(String otherFunction3) {
        this.otherFunction3 = otherFunction3;
    }

    public int getOrderFunction1() {
        return this.orderFunction1;
    }

    public void setOrderFunction1(int orderFunction1) {
        this.orderFunction1 = orderFunction1;
    }

    public int getOrderFunction2() {
        return this.orderFunction2;
    }

    public void setOrderFunction2(int orderFunction2) {
        this.orderFunction2 = orderFunction2;
    }

    public int getOrderFunction3() {
        return this.orderFunction3;
    }

    public void setOrderFunction3(int orderFunction3) {
        this.orderFunction3 = orderFunction3;
    }


}
