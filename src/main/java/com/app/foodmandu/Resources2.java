/*
 * Groups empty holder classes named after Android resource types, along with a few int arrays kept
 * under styleable. Nothing in this class reads or computes these values.
 */
package com.app.foodmandu;

/**
 * Resource id holder classes.
 */
public final class Resources2 {

    /**
     * The holder classes declare no members, so they add names and nothing else.
     */
    public static final class drawable {
    }

    public static final class attr {
    }

    public static final class xml {
    }

    public static final class layout {

    }

    public static final class string {

    }

    public static final class menu {
    }

    public static final class id {
    }

    public static final class style {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class array {
    }

    public static final class bool {
    }

    public static final class integer {
    }

    /**
     * Each array lists attribute ids in a fixed order. If one is passed to obtainStyledAttributes,
     * the resulting TypedArray is indexed by position in the array, so reordering entries changes
     * which index reads which attribute.
     */
    public static final class styleable {
        /**
         * The final modifier fixes only the array reference; any code can still overwrite its
         * elements.
         */
        public static final int[] attrIdsFirst = {2130969167};

        public static final int[] attrIdsSecond = {2130970019, 2130970050};

        public static final int[] attrIdsThird = {2130969699, 2130969700, 2130969701, 2130969702, 2130969814,
                2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969825,
                2130970118, 2130970119, 2130970120, 2130970121, 2130970122, 2130970123, 2130970124, 2130970125,
                2130970139};

        public static final int[] attrIdsFourth = {2130968693, 2130968696, 2130968697, 2130968830, 2130969127,
                2130969458, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517,
                2130969518, 2130969519, 2130969520, 2130969757, 2130969781, 2130969782, 2130969868};

        public static final int[] attrIdsFifth = {2130969184, 2130969722, 2130969723, 2130969796, 2130970069};

        public static final int[] attrIdsSixth = {2130968733, 2130968734, 2130968978, 2130970081, 2130970082};

        public static final int[] attrIdsSeventh = {2130968651, 2130969315, 2130969703, 2130969704};

        public static final int[] attrIdsEighth = {2130968772, 2130969720};
    }

    public static final class anim {
    }

    public static final class animator {
    }

    public static final class font {
    }

    public static final class fraction {
    }

    public static final class interpolator {
    }

    public static final class mipmap {
    }

    public static final class plurals {
    }

    public static final class raw {
    }
}
