/*
 * Mutable data holder for one constellation record, with eighteen private fields. Each field has
 * one getter that reads it and one setter that replaces it, and toString prints them all. No
 * method checks or converts a value, and no field depends on another, so setters can be called in
 * any order and in any number. Dates and timestamps such as constellationDate, createdAt and
 * updatedAt stay plain strings, so any comparison of them here would be textual.
 */
package com.zalrotia.adcommon.http;

public class ConstellationDetails {

    /**
     * Primitive int, so a record whose id was never set reads as 0, and that cannot be told apart
     * from a real id of 0.
     */
    private int id;
    private String constellationName;
    private String constellationAll;
    private String constellationColor;
    private String constellationHealth;
    private String constellationLove;
    private String constellationMoney;
    /**
     * Held as a String despite the name, so the value is kept exactly as given and no numeric
     * check or parsing happens here.
     */
    private String constellationNumber;
    private String qfriend;
    private String summary;
    private String constellationWork;
    /**
     * Stored as given, with no date parsing or format check.
     */
    private String constellationDate;
    private String createdAt;
    private String updatedAt;
    private String job;
    /**
     * Like id, weekth and type are primitives that default to 0 when unset, while the String
     * fields default to null.
     */
    private int weekth;
    private int type;
    /**
     * Kept as text next to the int type field; the two are independent, and setting one never
     * changes the other.
     */
    private String conType;

    public String getConType() {
        return conType;
    }

    public String getConstellationAll() {
        return constellationAll;
    }

    public String getConstellationColor() {
        return constellationColor;
    }

    public String getConstellationDate() {
        return constellationDate;
    }

    public String getConstellationHealth() {
        return constellationHealth;
    }

    public String getConstellationLove() {
        return constellationLove;
    }

    public String getConstellationMoney() {
        return constellationMoney;
    }

    public String getConstellationName() {
        return constellationName;
    }

    public String getConstellationNumber() {
        return constellationNumber;
    }

    public String getConstellationWork() {
        return constellationWork;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getJob() {
        return job;
    }

    public String getQfriend() {
        return qfriend;
    }

    public String getSummary() {
        return summary;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getWeekth() {
        return weekth;
    }

    /**
     * Each setter stores the argument as passed, with no null or empty check, so a null later
     * appears as 'null' in toString.
     */
    public void setConType(String conType) {
        this.conType = conType;
    }

    public void setConstellationAll(String constellationAll) {
        this.constellationAll = constellationAll;
    }

    public void setConstellationColor(String constellationColor) {
        this.constellationColor = constellationColor;
    }

    public void setConstellationDate(String constellationDate) {
        this.constellationDate = constellationDate;
    }

    public void setConstellationHealth(String constellationHealth) {
        this.constellationHealth = constellationHealth;
    }

    public void setConstellationLove(String constellationLove) {
        this.constellationLove = constellationLove;
    }

    public void setConstellationMoney(String constellationMoney) {
        this.constellationMoney = constellationMoney;
    }

    public void setConstellationName(String constellationName) {
        this.constellationName = constellationName;
    }

    public void setConstellationNumber(String constellationNumber) {
        this.constellationNumber = constellationNumber;
    }

    public void setConstellationWork(String constellationWork) {
        this.constellationWork = constellationWork;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setQfriend(String qfriend) {
        this.qfriend = qfriend;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWeekth(int weekth) {
        this.weekth = weekth;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, giving for example
        // "ConstellationDetails{id=5, constellationName='Leo', ..." and constellationName='null'
        // when the name is unset.
        return "ConstellationDetails{" +
                "id=" + id +
                ", constellationName='" + constellationName + '\'' +
                ", constellationAll='" + constellationAll + '\'' +
                ", constellationColor='" + constellationColor + '\'' +
                ", constellationHealth='" + constellationHealth + '\'' +
                ", constellationLove='" + constellationLove + '\'' +
                ", constellationMoney='" + constellationMoney + '\'' +
                ", constellationNumber='" + constellationNumber + '\'' +
                ", qfriend='" + qfriend + '\'' +
                ", summary='" + summary + '\'' +
                ", constellationWork='" + constellationWork + '\'' +
                ", constellationDate='" + constellationDate + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", job='" + job + '\'' +
                ", weekth=" + weekth +
                ", type=" + type +
                ", conType='" + conType + '\'' +
                '}';
    }
}
