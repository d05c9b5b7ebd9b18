/*
 * A lazily created singleton with integer helpers for list positions. It computes an offset by
 * subtracting earlier divider slots, tests a position range and checks ids against a fixed
 * exclusion set. It has no field besides the instance, so each result depends only on the
 * arguments.
 */
package com.pritator.zq.platform.util;

/**
 * 资讯listvew 计算装饰view的index
 */
public class IndexCalculator{
    private static IndexCalculator instance = null;

    private IndexCalculator(){}

    /**
     * Double-checked creation: the inner null check stops a thread that waited on the lock from
     * building a second instance.
     */
    public static IndexCalculator getInstance(){
        if (instance == null){
            synchronized (IndexCalculator.class){
                if (instance == null){
                    instance = new IndexCalculator();
                }
            }
        }
        return instance;
    }

    /**
     * 计算和调整 divideIndex 偏移量
     * @param flag 区分用哪个计算
     * @param index
     * @param divideIndexOne
     * @param divideIndexTwo
     * @return
     */
    public int calculateOffset(int flag,int index,int divideIndexOne,int divideIndexTwo){
        int sum;
        // flag selects how many divider blocks come before index. Case 2 removes one block of
        // 1+divideIndexOne and adds 10, and case 3 removes two blocks and adds 20. Example: flag
        // 2, index 15 and divideIndexOne 3 give 15-4+10 = 21, which is returned as -21.
        switch (flag){
            case 1:
                sum = index;
                break;
            case 2:
                sum = index - (1+divideIndexOne) + 10;
                break;
            case 3:
                sum = index - (1+divideIndexOne) - (1+divideIndexTwo) + 20 ;
                break;
            default:
                // An unknown flag creates its own exception and catches it at once, so it only
                // prints a stack trace. The method then goes on with sum = index and returns
                // -index.
                try {
                    throw new IllegalArgumentException("index out of boundary");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                sum = index;
                break;
        }
        return -sum;
    }

    /**
     * 检查是否在 48焦点和54焦点范围内
     * @param position
     * @return
     */
    public boolean isOutsideRange(int position) {
        // Positions 5 through 8 inclusive count as inside, so 4 and 9 return true.
        if (position <5 || position > 8){
            return true;
        }
        return false;
    }

    /**
     * 判断热点及分类 是否 有二级页面
     * @param id
     * @return
     */
    public boolean isAllowedCode(int id) {
        // Returns false for exactly 3, 4, 6, 7, 12, 13, 14 and 19, and true for every other id,
        // including zero and negatives.
        if (id == 3   || id == 4  || id == 6  || id == 7
                ||(id >= 12 && id <= 14) || id == 19) {
            return false;
        }

        return true;
    }

}
