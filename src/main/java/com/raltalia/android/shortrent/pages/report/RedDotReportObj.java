/*
 * Serializable record of one red-dot report with fields pa, po, ev, ti and re.
 * ReportUtils.organizeObj fills them from the page, position, event, current time and reason.
 * equals compares all five strings, which is what ReportUtils relies on to skip duplicates with
 * contains and to drop sent records with removeAll. toString prints every field.
 */
package com.raltalia.android.shortrent.pages.report;

import java.io.Serializable;

public class RedDotReportObj implements Serializable{
    private String pa ;
    private String po ;
    private String ev ;
    private String ti ;
    private String re;

    public String getPa() {
        return pa;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    public String getPo() {
        return po;
    }

    public void setPo(String po) {
        this.po = po;
    }

    public String getEv() {
        return ev;
    }

    public void setEv(String ev) {
        this.ev = ev;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    @Override
    public boolean equals(Object obj) {

        boolean flag = false;
        //同一个对象
        if (this == obj){
            flag = true;
            //非同一个对象，进一步判断是否相等
        }else if (obj == null){
            flag = false;
            //判断它们的类属性是否相同
        }else if (getClass() != obj.getClass()){
            flag = false;
            //类属性相同才进一步判断
        }else{
            RedDotReportObj other = (RedDotReportObj) obj;

            // Two reports are equal only when all five fields match, ti included. The same event
            // recorded with a different ti therefore counts as a new record. Each field of other
            // is read through its getter and dereferenced, so other's fields must not be null.
            if (!other.getEv().equals(ev)||
                    !other.getPa().equals(pa)||
                    !other.getPo().equals(po)||
                    !other.getRe().equals(re)||
                    !other.getTi().equals(ti)){
                flag = false;
            }else{
                flag = true;
            }
        }
        return  flag;
    }

    @Override
    public String toString() {
        return "RedDotReportObj{" +
                "pa='" + pa + '\'' +
                ", po='" + po + '\'' +
                ", ev='" + ev + '\'' +
                ", ti='" + ti + '\'' +
                ", re='" + re + '\'' +
                '}';
    }
}
