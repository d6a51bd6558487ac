/*
 * Holds pixel sizes made from fixed base numbers multiplied by DisplayScale.scale and truncated to
 * int. Every value is a static final computed once when the class initializes, so
 * DisplayScale.scale must be set before the first access, and later changes to the scale leave
 * these values as they were. Several constants share a base value, such as the two 45 entries or
 * the two 190 entries, and these stay equal for any scale.
 */
package com.fenberix.sdk.actual.ui;

public final class ScaledDimens {
	/**
	 * With scale 1.5, 202 becomes 303.0 and stores 303, while a base of 45 gives 67.5 and
	 * truncates to 67.
	 */
	public static final int DIM_202_A = (int)(202 * DisplayScale.scale);
	public static final int DIM_74_B = (int)(74 * DisplayScale.scale);
	public static final int DIM_450_C = (int)(450 * DisplayScale.scale);
	public static final int DIM_250_D = (int)(250 * DisplayScale.scale);
	public static final int DIM_70_E = (int)(70 * DisplayScale.scale);
	public static final int DIM_43_F = (int)(43 * DisplayScale.scale);
	public static final int DIM_40_G = (int)(40 * DisplayScale.scale);
	public static final int DIM_45_H = (int)(45 * DisplayScale.scale);
	public static final int DIM_45_I = (int)(45 * DisplayScale.scale);
	public static final int DIM_16_J = (int)(16 * DisplayScale.scale);
	public static final int DIM_16_K = (int)(16 * DisplayScale.scale);
	public static final int DIM_90_L = (int)(90 * DisplayScale.scale);
	public static final int DIM_90_M = (int)(90 * DisplayScale.scale);
	public static final int DIM_120_N = (int)(120 * DisplayScale.scale);
	public static final int DIM_80_O = (int)(80 * DisplayScale.scale);
	public static final int DIM_190_P = (int)(190 * DisplayScale.scale);
	public static final int DIM_190_Q = (int)(190 * DisplayScale.scale);
	public static final int DIM_70_R = (int)(70 * DisplayScale.scale);
	public static final int DIM_150_S = (int)(150 * DisplayScale.scale);
	public static final int DIM_161_T = (int)(161 * DisplayScale.scale);
	public static final int DIM_48_U = (int)(48 * DisplayScale.scale);
	public static final int DIM_70_V = (int)(70 * DisplayScale.scale);
	public static final int DIM_46_W = (int)(46 * DisplayScale.scale);
	public static final int DIM_48_X = (int)(48 * DisplayScale.scale);
	public static final int DIM_394_Y = (int)(394 * DisplayScale.scale);
	public static final int DIM_44_Z = (int)(44 * DisplayScale.scale);
	public static final int DIM_44_UPPER_A = (int)(44 * DisplayScale.scale);
	public static final int DIM_70_UPPER_B = (int)(70 * DisplayScale.scale);
	public static final int DIM_46_UPPER_C = (int)(46 * DisplayScale.scale);
	public static final int DIM_44_UPPER_D = (int)(44 * DisplayScale.scale);
	public static final int DIM_44_UPPER_E = (int)(44 * DisplayScale.scale);
	public static final int DIM_87_F = (int)(87 * DisplayScale.scale);
	public static final int DIM_46_G = (int)(46 * DisplayScale.scale);
	/**
	 * Small bases lose the most to truncation: with scale 0.75, 2 becomes 1.5 and stores 1, and
	 * any scale below 0.5 stores 0.
	 */
	public static final int DIM_2_H = (int)(2 * DisplayScale.scale);
	public static final int DIM_44_I = (int)(44 * DisplayScale.scale);
	public static final int DIM_161_J = (int)(161 * DisplayScale.scale);
	public static final int DIM_38_K = (int)(38 * DisplayScale.scale);
	public static final int DIM_34_L = (int)(34 * DisplayScale.scale);
	public static final int DIM_34_M = (int)(34 * DisplayScale.scale);
	public static final int DIM_44_N = (int)(44 * DisplayScale.scale);
	public static final int DIM_44_O = (int)(44 * DisplayScale.scale);
	public static final int DIM_2_P = (int)(2 * DisplayScale.scale);
	public static final int DIM_20_Q = (int)(20 * DisplayScale.scale);
	public static final int DIM_23_R = (int)(23 * DisplayScale.scale);
	public static final int DIM_44_S = (int)(44 * DisplayScale.scale);
	public static final int DIM_44_T = (int)(44 * DisplayScale.scale);
	public static final int DIM_44_U = (int)(44 * DisplayScale.scale);
	public static final int DIM_44_V = (int)(44 * DisplayScale.scale);
	public static final int DIM_87_W = (int)(87 * DisplayScale.scale);
	public static final int DIM_44_X = (int)(44 * DisplayScale.scale);
	public static final int DIM_117_Y = (int)(117 * DisplayScale.scale);
	public static final int DIM_63_Z = (int)(63 * DisplayScale.scale);
	public static final int DIM_73_AA = (int)(73 * DisplayScale.scale);
	public static final int DIM_40_AB = (int)(40 * DisplayScale.scale);
	public static final int DIM_69_AC = (int)(69 * DisplayScale.scale);
	public static final int DIM_32_AD = (int)(32 * DisplayScale.scale);
	public static final int DIM_18_AE = (int)(18 * DisplayScale.scale);
	
}
