package com.pelvavik.plugin;

public interface Validatable {

	/**
	 * 验证是否是有效的
	 *
	 * @return 有效true，无效false
	 */
	boolean isValid();
}
