/*
 * Orders objects by the result of a named no-argument method, called by reflection on each object
 * and parsed as a long from its string form. Since order is always null here, sorting is
 * ascending, so sorting files by lastModified puts the oldest first.
 */
package com.brinevik.core.imageloader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;

/** 
 * 实现Comparator接口 
 */  
final class ReflectionComparator implements Comparator{  
    final GenericHolder holder;  
    private final String methodName;//被比较对象的无参方法名称  
    private final String order;//排序方式，"desc"为逆序  
    /** 
     * 方法名称不能为null或为""  
     * @param methodName 
     */  
    ReflectionComparator(GenericHolder stu, String methodName){  
        this.holder=stu;  
        this.methodName=methodName;  
        this.order=null;  
    }  
    @Override  
    public final int compare(Object first, Object second) {  
        int value=0;  
        try {  
            //通过反射取得两个对象的同名无参方法  
            Method method0 = first.getClass().getMethod(methodName,null);  
            Method method1 = second.getClass().getMethod(methodName,null);  
            // The desc branch swaps the operands, which reverses the result.
            if(order!=null&&"desc".equals(order)){//需要进行逆序比较  
                Object o = method1.invoke(second, null);  
                Object o1 = method0.invoke(first, null);  
                value=Long.valueOf(o.toString()).compareTo(Long.valueOf(o1.toString()));  
            }  
            else{  
                Object o = method0.invoke(first, null);  
                Object o1 = method1.invoke(second, null);  
                // Example: lastModified 100 against 200 gives -1, so the first object sorts
                // earlier.
                value=Long.valueOf(o.toString()).compareTo(Long.valueOf(o1.toString()));  
            }  
        } catch (NoSuchMethodException e) {  
        } catch (IllegalAccessException e) {  
        } catch (InvocationTargetException e) {  
        }  
        // If either method is missing or fails when invoked, the pair compares as equal.
        return value;  
    }  
}
