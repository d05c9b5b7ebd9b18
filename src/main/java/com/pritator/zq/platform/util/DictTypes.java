/*
 * Holds dictionary enums that pair a display label with a stored code and convert between the two
 * by a linear search over values(). Each lookup calls equals on the enum entry's own field, so a
 * null argument matches nothing instead of throwing. The result on a miss differs by enum. YesNo,
 * Gender, MealAndLodging, YesNoFlag and SalaryType return null, while IncomeLevel and Education
 * fall back to their catch-all first entry. Each enum declares only the lookup directions it
 * offers: YesNo has only labelByCode and YesNoFlag has only codeByLabel.
 */
package com.pritator.zq.platform.util;

/**
 * 处理所有字典类型
 */
public class DictTypes {

    /**
     * 是/否标志
     */
    public enum YesNo {
        /**
         * YesNo uses letter codes, while YesNoFlag below uses the digit codes "1" and "2" for the
         * same labels, so a code from one cannot be looked up in the other.
         */
        YES("是", "Y"),
        NO("否", "N");

        YesNo(String label, String code) {
            this.label = label;
            this.code = code;
        }

        /**
         * Returns null for any code other than the two exact letter codes, including null and a
         * different letter case.
         */
        public static String labelByCode(String code) {
            for (YesNo yesNo : values())
                if (yesNo.getCode().equals(code))
                    return yesNo.getLabel();
            return null;
        }

        private String label;
        private String code;

        public String getLabel() {
            return label;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 收入水平等级
     */
    public enum IncomeLevel {
        /**
         * LEVEL_ZERO is the fallback that both lookups return on a miss, so an unknown code and
         * LEVEL_ZERO's own code give the same label.
         */
        LEVEL_ZERO("不限", ""),
        /**
         * Codes "1" to "8" rise with the income band in declaration order.
         */
        LEVEL_ONE("2000元以下", "1"),
        LEVEL_TWO("2000-3000元", "2"),
        LEVEL_THREE("3000-4500元", "3"),
        LEVEL_FOUR("4500-6000元", "4"),
        LEVEL_FIVE("6000-8000元", "5"),
        LEVEL_SIX("8000-10000元", "6"),
        LEVEL_SEVEN("10000-50000元", "7"),
        LEVEL_EIGHT("50000元以上", "8");

        IncomeLevel(String label, String code) {
            this.label = label;
            this.code = code;
        }

        /**
         * Example: labelByCode("9") finds no entry and returns LEVEL_ZERO's label, and null takes
         * the same path.
         */
        public static String labelByCode(String code) {
            for (IncomeLevel level : values())
                if (level.getCode().equals(code))
                    return level.getLabel();
            return LEVEL_ZERO.getLabel();
        }

        /**
         * Labels are matched by exact string equality with no trimming, so a label must be passed
         * exactly as written above. An unmatched or null label yields LEVEL_ZERO's code.
         */
        public static String codeByLabel(String label) {
            for (IncomeLevel level : values())
                if (level.getLabel().equals(label))
                    return level.getCode();
            return LEVEL_ZERO.getCode();
        }

        private String label;
        private String code;

        public String getLabel() {
            return label;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 性别
     */
    public enum Gender {
        /**
         * Only "1" and "2" are codes here, and any other value maps to null in both directions.
         */
        MALE("男", "1"),
        FEMALE("女", "2");

        Gender(String label, String code) {
            this.label = label;
            this.code = code;
        }

        public static String labelByCode(String code) {
            for (Gender gender : values())
                if (gender.getCode().equals(code))
                    return gender.getLabel();
            return null;
        }

        public static String codeByLabel(String label) {
            for (Gender gender : values())
                if (gender.getLabel().equals(label))
                    return gender.getCode();
            return null;
        }

        private String label;
        private String code;

        public String getLabel() {
            return label;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 食宿情况
     */
    public enum MealAndLodging {
        /**
         * Codes "1" to "4" follow declaration order, and both lookups return null when nothing
         * matches.
         */
        CHI("包吃", "1"),
        ZHU("包住", "2"),
        CHIZHU("包吃住", "3"),
        NOCHIZHU("不包吃住", "4");

        MealAndLodging(String label, String code) {
            this.label = label;
            this.code = code;
        }

        public static String labelByCode(String code) {
            for (MealAndLodging mealAndLodging : values())
                if (mealAndLodging.getCode().equals(code))
                    return mealAndLodging.getLabel();
            return null;
        }

        public static String codeByLabel(String label) {
            for (MealAndLodging mealAndLodging : values())
                if (mealAndLodging.getLabel().equals(label))
                    return mealAndLodging.getCode();
            return null;
        }

        private String label;
        private String code;

        public String getLabel() {
            return label;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 教育程度
     */
    public enum Education {
        /**
         * ZERO is the fallback for both lookups. The codes start at "2" with no entry for "1", so
         * labelByCode("1") returns ZERO's label.
         */
        ZERO("不限", ""),
        CHU("初中及以下", "2"),
        GAO("高中/中技/中专", "3"),
        ZHUAN("大专", "4"),
        BEN("本科", "5"),
        YAN("硕士研究生", "6"),
        BO("博士研究生", "7");

        Education(String label, String code) {
            this.label = label;
            this.code = code;
        }

        /**
         * Example: labelByCode("5") returns BEN's label. Any unmatched or null code falls through
         * to ZERO.label, read straight from the field.
         */
        public static String labelByCode(String code) {
            for (Education yesNo : values())
                if (yesNo.getCode().equals(code))
                    return yesNo.getLabel();
            return ZERO.label;
        }

        /**
         * Mirrors labelByCode and returns ZERO.code for any label not listed.
         */
        public static String codeByLabel(String label) {
            for (Education yesNo : values())
                if (yesNo.getLabel().equals(label))
                    return yesNo.getCode();
            return ZERO.code;
        }

        private String label;
        private String code;

        public String getLabel() {
            return label;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 是/否flag,没有 Y/N
     */
    public enum YesNoFlag {
        /**
         * Uses the same labels as YesNo but with digit codes.
         */
        YES("是", "1"),
        NO("否", "2");

        YesNoFlag(String label, String code) {
            this.label = label;
            this.code = code;
        }

        /**
         * Only the label-to-code direction exists here, and an unknown or null label returns null.
         */
        public static String codeByLabel(String label) {
            for (YesNoFlag yesNo : values())
                if (yesNo.getLabel().equals(label))
                    return yesNo.getCode();
            return null;
        }

        private String label;
        private String code;

        public String getLabel() {
            return label;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 薪资标准类型
     */
    public enum SalaryType {
        /**
         * Codes "1" to "3" follow declaration order.
         */
        NEGOTIABLE("面议", "1"),
        PERDIEM("日薪", "2"),
        MONTH("月薪", "3");

        SalaryType(String label, String code) {
            this.label = label;
            this.code = code;
        }

        /**
         * Returns null for unknown codes, unlike IncomeLevel and Education, which fall back to an
         * entry.
         */
        public static String labelByCode(String code) {
            for (SalaryType salaryType : values())
                if (salaryType.getCode().equals(code))
                    return salaryType.getLabel();
            return null;
        }

        public static String codeByLabel(String label) {
            for (SalaryType salaryType : values())
                if (salaryType.getLabel().equals(label))
                    return salaryType.getCode();
            return null;
        }

        private String label;
        private String code;

        public String getLabel() {
            return label;
        }

        public String getCode() {
            return code;
        }
    }
}
