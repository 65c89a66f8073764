/*
 * Extends commons BeanUtils with property copies that can leave destination values untouched. Both
 * copyProperties overloads accept three kinds of origin: a DynaBean, a Map keyed by property name,
 * or an ordinary bean. They copy only names the destination can write, and pass each value to the
 * inherited copyProperty, which does the type conversion. The three-argument form skips null
 * values unless told otherwise; the five-argument form also skips values that read as numeric
 * zero.
 */
package com.melvavio.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * 
 *@description
 * 继承BeanUtils增加方法
 */
public class HtBeanUtils extends BeanUtils {

	public HtBeanUtils() {
		super();
	}
	
	/**
	 * When null2null is true, nulls are copied over destination values; when false, the
	 * destination keeps its current value wherever the origin is null.
	 */
	public static void copyProperties(Object dest, Object orig, boolean null2null) throws IllegalAccessException, InvocationTargetException {
		// Validate existence of the specified beans
		if (dest == null) {
			throw new IllegalArgumentException("No destination bean specified");
		}
		if (orig == null) {
			throw new IllegalArgumentException("No origin bean specified");
		}
		
		// DynaBean origins are walked through their declared properties, and the method returns
		// right after, so the Map and bean branches never see them.
		if (orig instanceof DynaBean) {
			final DynaProperty[] origDescriptors = ((DynaBean) orig).getDynaClass().getDynaProperties();
			for (int i = 0; i < origDescriptors.length; i++) {
				final String name = origDescriptors[i].getName();
				if (PropertyUtils.isWriteable(dest, name)) {
					final Object value = ((DynaBean) orig).get(name);
					if(null!=value||null2null){
						copyProperty(dest, name, value);
					}
				}
			}
			return;
		}
		
		if(orig instanceof Map){
			// Keys are cast to String, so a map with a non-String key fails with
			// ClassCastException.
			final Iterator names = ((Map) orig).keySet().iterator();
			while (names.hasNext()) {
				final String name = (String) names.next();
				if (PropertyUtils.isWriteable(dest, name)) {
					final Object value = ((Map) orig).get(name);
					if(null==value&&!null2null)continue;
					copyProperty(dest, name, value);
				}
			}
		}else{
			final PropertyDescriptor[] origDescriptors = PropertyUtils.getPropertyDescriptors(orig);
			for (int i = 0; i < origDescriptors.length; i++) {
				final String name = origDescriptors[i].getName();
				// The "class" property comes from getClass() and has no setter to receive it.
				if ("class".equals(name)) {
					continue; // No point in trying to set an object's class
				}
				// A bean property is copied only if it is readable on the origin and writable on
				// the destination; a NoSuchMethodException from the read is swallowed and the
				// property is skipped.
				if (PropertyUtils.isReadable(orig, name) && PropertyUtils.isWriteable(dest, name)) {
					try {
						final Object value = PropertyUtils.getSimpleProperty(orig, name);
						if(null==value&&!null2null)continue;
						copyProperty(dest, name, value);
					} catch (NoSuchMethodException e) {
						// Should not happen
					}
				}
			}
		}
		
	}
	
	/**
	 * copyProperties，增加0值处理
	 * @param dest
	 * @param orig
	 * @param null2zero
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static void copyProperties(Object dest, Object orig, boolean null2zero, boolean zero2zero, boolean logic) throws IllegalAccessException, InvocationTargetException {
		// Validate existence of the specified beans
		if (dest == null) {
			throw new IllegalArgumentException("No destination bean specified");
		}
		if (orig == null) {
			throw new IllegalArgumentException("No origin bean specified");
		}
		
		// For each value: null is skipped unless null2zero is true. A value whose toString parses
		// to a double equal to 0, such as 0, "0.0" or "-0", is skipped unless zero2zero is true.
		// Anything unparseable, such as "abc", is copied.
		if (orig instanceof DynaBean) {
			final DynaProperty[] origDescriptors = ((DynaBean) orig).getDynaClass().getDynaProperties();
			for (int i = 0; i < origDescriptors.length; i++) {
				final String name = origDescriptors[i].getName();
				if (PropertyUtils.isWriteable(dest, name)) {
					final Object value = ((DynaBean) orig).get(name);
					if(null!=value||null2zero){
						try {
							// When value is null and null2zero is true, value.toString() throws
							// NullPointerException and the empty catch swallows it, so null itself
							// is copied, not a zero.
							if (Double.parseDouble(value.toString()) == 0) {
								if (!zero2zero)
									continue;
							}
						} catch (Exception e) {
						}
						copyProperty(dest, name, value);
					}
				}
			}
			return;
		}
		
		if(orig instanceof Map){
			final Iterator names = ((Map) orig).keySet().iterator();
			while (names.hasNext()) {
				final String name = (String) names.next();
				if (PropertyUtils.isWriteable(dest, name)) {
					final Object value = ((Map) orig).get(name);
					if(null==value&&!null2zero)continue;
					try {
						if (Double.parseDouble(value.toString()) == 0) {
							if (!zero2zero)
								continue;
						}
					} catch (Exception e) {
					}
					copyProperty(dest, name, value);
				}
			}
		}else{
			final PropertyDescriptor[] origDescriptors = PropertyUtils.getPropertyDescriptors(orig);
			for (int i = 0; i < origDescriptors.length; i++) {
				final String name = origDescriptors[i].getName();
				if ("class".equals(name)) {
					continue; // No point in trying to set an object's class
				}
				if (PropertyUtils.isReadable(orig, name) && PropertyUtils.isWriteable(dest, name)) {
					try {
						final Object value = PropertyUtils.getSimpleProperty(orig, name);
						if(null==value&&!null2zero)continue;
						// This inner try guards only the zero test; the outer try still handles
						// NoSuchMethodException from the read.
						try {
							if (Double.parseDouble(value.toString()) == 0) {
								if (!zero2zero)
									continue;
							}
						} catch (Exception e) {
						}
						copyProperty(dest, name, value);
					} catch (NoSuchMethodException e) {
						// Should not happen
					}
				}
			}
		}
		
	}
}
