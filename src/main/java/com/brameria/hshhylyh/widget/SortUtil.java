/*
 * Sorts a list in place by calling a named public no-argument method on each element through
 * reflection and comparing the returned values. The first value's type picks the comparison:
 * Strings compare lexicographically, Dates by the sign of their millisecond difference, Integers
 * by subtraction, and anything else by toString with a warning printed. reverseFlag negates each
 * result to give descending order.
 */
package com.brameria.hshhylyh.widget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SortUtil<E> {

	/**
	 * 对List<E>进行排序，传入的E类需要有getXxx方法，第二个参数为这个get方法的字符串
	 * 
	 * @param reverseFlag
	 *            是否需要反序
	 * @param methodName
	 *            完整的方法名，如果是getAbc(),传入的是getAbc
	 */
	public void sortByMethod(List<E> list, final String methodName, final boolean reverseFlag) {
		Collections.sort(list, new Comparator<Object>() {

			@Override
			public int compare(Object arg1, Object arg2) {
				int flag = 0;
				try {
					// getMethod also finds inherited public methods and looks them up on each
					// element's own class, so elements of different subclasses can be compared.
					Method method1 = arg1.getClass().getMethod(methodName);
					Method method2 = arg2.getClass().getMethod(methodName);

					// 调用两个对象的对应方法，获取两个不同的方法返回值
					// 注意,是要在arg1和arg2上调用方法！！
					Object o1 = method1.invoke(arg1);
					Object o2 = method2.invoke(arg2);

					// The branch is chosen from o1 alone, and o2 is cast to the same type.
					if (o1 instanceof String) {
						flag = o1.toString().compareTo(o2.toString());
					} else if (o1 instanceof Date) {
						// For times 5000 and 3000 the difference is 2000, which gives 1; only the
						// sign is kept, so the long is never narrowed to int.
						long result = ((Date) o1).getTime() - ((Date) o2).getTime();
						if (result > 0) {
							flag = 1;
						} else if (result < 0) {
							flag = -1;
						} else {
							flag = (int) result;
						}
					} else if (o1 instanceof Integer) {
						flag = ((Integer) o1) - ((Integer) o2);
					} else {
						flag = o1.toString().compareTo(o2.toString());
						System.err.println("MySortList.sortByMethod方法接受到不可识别的对象类型，转换为字符串后比较返回...");
					}

					if (reverseFlag) {
						flag = -flag;
					}// 如果需要反序，则为相反数

					return flag;
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				return 0;
			}
		});
	}
}
