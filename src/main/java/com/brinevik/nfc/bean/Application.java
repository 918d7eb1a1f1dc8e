/*
 * Holds card attributes of any type in a SparseArray keyed by each CardProperty's ordinal.
 * setProperty writes them, and the typed readers all go through getProperty, so a missing key
 * reads as null.
 */
package com.brinevik.nfc.bean;

import android.util.SparseArray;

import com.brinevik.nfc.CardProperty;

/** 通用应用数据 */
public class Application {
    /** 应用属性的集合 */
    private final SparseArray<Object> properties = new SparseArray<>();

    /**
     * Returns NaN when the property is absent and the Float itself when one is stored. Otherwise
     * it parses toString(), so the String "12.50" gives 12.5f, and text that cannot be parsed
     * throws NumberFormatException.
     */
    public final float getFloatProperty(CardProperty property) {
        final Object value = getProperty(property);
        if(value == null)
            return Float.NaN;
        if(value instanceof Float)
            return (Float)value;
        return Float.parseFloat(value.toString());
    }

    /**
     * 获取属性
     *
     * @param property 属性id
     * @return 属性值
     */
    public final Object getProperty(CardProperty property) {
        return properties.get(property.ordinal());
    }

    public final String getStringProperty(CardProperty property) {
        Object value = getProperty(property);
        return value == null ? "" : value.toString();
    }

    /**
     * 是否包含此属性
     *
     * @param id 属性ID
     * @return 是否包含
     */
    public final boolean hasProperty(CardProperty id) {
        return getProperty(id) != null;
    }

    /**
     * 设置属性
     *
     * @param id    属性ID
     * @param value 属性值
     */
    public final void setProperty(CardProperty id, Object value) {
        // Storing null makes the property read as absent, because hasProperty only tests for null.
        properties.put(id.ordinal(), value);
    }

}
