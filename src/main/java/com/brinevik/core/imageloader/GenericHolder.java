package com.brinevik.core.imageloader;

/** 
 * 泛型占位对象，传给ReflectionComparator
 * @param <E> 
 */  
public final class GenericHolder<E> {  
}
