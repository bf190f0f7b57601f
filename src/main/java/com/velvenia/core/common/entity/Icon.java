/*
 * Entity in core_icon that maps a unique iconCls value to image text stored in a clob column.
 * setIconImg wraps the given string in a SerialClob. getIconImg reads that clob back line by line
 * into a String.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Clob;
import java.sql.SQLException;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.sql.rowset.serial.SerialClob;
import javax.sql.rowset.serial.SerialException;

@Entity
@Table(name = "core_icon")
public class Icon extends BaseEntity {
    @Column(unique = true)
    private String iconCls;
    @Lob
    @Column(columnDefinition = "clob")
    private Clob iconImg;

    public String getIconCls() {
        return iconCls;
    }

    public void setIconCls(String iconCls) {
        this.iconCls = iconCls;
    }

    /**
     * Joins the lines with "\r\n", so line endings come back changed: stored "a\nb" returns
     * "a\r\nb". Returns "" when no clob is set. SQLException and IOException are printed and not
     * thrown, so a failed read gives "" or only part of the text.
     */
    public String getIconImg() {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        if (iconImg != null) {
            try {
                reader = new BufferedReader(iconImg.getCharacterStream());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                String st = "";
                if (reader != null) {
                    while ((st = reader.readLine()) != null) {
                        sb.append(st + "\r\n");
                    }
                    // Because every line gets a trailing separator, a trailing newline in the
                    // stored text is lost: "a\n" comes back as "a".
                    if (sb.length() > 0) sb.setLength(sb.length() - 2); // 最后一行后不加换行
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing happens in finally, so the reader is released even when readLine
                    // throws.
                    if (reader != null) reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return sb.toString();
    }

    /**
     * A null argument throws NullPointerException from toCharArray, and that exception is not
     * caught. If SerialClob fails, the earlier clob is kept.
     */
    public void setIconImg(String iconImg) {
        try {
            this.iconImg = new SerialClob(iconImg.toCharArray());
        } catch (SerialException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
