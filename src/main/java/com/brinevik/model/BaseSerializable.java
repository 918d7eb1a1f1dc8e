/*
 * Common Serializable supertype; its serialVersionUID does not extend to subclasses.
 */
package com.brinevik.model;

import java.io.Serializable;

/**
 * 序列化基类,如需序列化应继承此类
 */
public class BaseSerializable  implements Serializable{
	private static final long serialVersionUID = -2579386368620865598L;

}
