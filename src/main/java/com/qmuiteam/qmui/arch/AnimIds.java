/*
 * Holds named int constants for animations and interpolators. It has only static fields, with no
 * methods and no instance state. Every field is static final with a literal value, so Java copies
 * each value into the classes that read it at compile time. A changed number therefore reaches
 * those classes only after they are recompiled. Values rise with declaration order and never
 * repeat, so any of these names can share one switch without clashing case labels.
 */
package com.qmuiteam.qmui.arch;

public final class AnimIds {
  /**
   * The lowest value in the class. The twelve abc_ entries run one apart from 2130771968 to
   * 2130771979.
   */
  public static final int abc_fade_in = 2130771968;

  public static final int abc_fade_out = 2130771969;

  public static final int abc_grow_fade_in_from_bottom = 2130771970;

  public static final int abc_popup_enter = 2130771971;

  public static final int abc_popup_exit = 2130771972;

  public static final int abc_shrink_fade_out_from_bottom = 2130771973;

  public static final int abc_slide_in_bottom = 2130771974;

  public static final int abc_slide_in_top = 2130771975;

  public static final int abc_slide_out_bottom = 2130771976;

  public static final int abc_slide_out_top = 2130771977;

  public static final int abc_tooltip_enter = 2130771978;

  public static final int abc_tooltip_exit = 2130771979;

  /**
   * Values resume at 2130771983, four above abc_tooltip_exit. The numbers are not contiguous
   * across groups, so no entry's value can be found by adding an offset to another's.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771983;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771984;

  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771985;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771986;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771987;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771988;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771989;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771990;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771991;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771992;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771993;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771994;

  /**
   * The two interpolator names take 2130771995 and 2130771996, directly after the last btn_ value.
   */
  public static final int decelerate_factor_interpolator = 2130771995;

  public static final int decelerate_low_factor_interpolator = 2130771996;

  public static final int design_bottom_sheet_slide_in = 2130771997;

  public static final int design_bottom_sheet_slide_out = 2130771998;

  public static final int design_snackbar_in = 2130771999;

  public static final int design_snackbar_out = 2130772000;

  /**
   * Values jump from 2130772000 for design_snackbar_out to 2130772011 here, so this fragment_ run
   * starts eleven higher.
   */
  public static final int fragment_close_enter = 2130772011;

  public static final int fragment_close_exit = 2130772012;

  public static final int fragment_fade_enter = 2130772013;

  public static final int fragment_fade_exit = 2130772014;

  public static final int fragment_fast_out_extra_slow_in = 2130772015;

  public static final int fragment_open_enter = 2130772016;

  public static final int fragment_open_exit = 2130772017;

  public static final int grow_from_bottom = 2130772019;

  public static final int grow_from_bottomleft_to_topright = 2130772020;

  public static final int grow_from_bottomright_to_topleft = 2130772021;

  public static final int grow_from_top = 2130772022;

  public static final int grow_from_topleft_to_bottomright = 2130772023;

  public static final int grow_from_topright_to_bottomleft = 2130772024;

  public static final int mtrl_bottom_sheet_slide_in = 2130772026;

  public static final int mtrl_bottom_sheet_slide_out = 2130772027;

  public static final int mtrl_card_lowers_interpolator = 2130772028;

  public static final int scale_enter = 2130772035;

  public static final int scale_exit = 2130772036;

  public static final int scale_in_center = 2130772037;

  public static final int scale_out_center = 2130772038;

  public static final int shrink_from_bottom = 2130772040;

  public static final int shrink_from_bottomleft_to_topright = 2130772041;

  public static final int shrink_from_bottomright_to_topleft = 2130772042;

  public static final int shrink_from_top = 2130772043;

  public static final int shrink_from_topleft_to_bottomright = 2130772044;

  public static final int shrink_from_topright_to_bottomleft = 2130772045;

  public static final int slide_in_left = 2130772046;

  public static final int slide_in_right = 2130772047;

  public static final int slide_out_left = 2130772048;

  public static final int slide_out_right = 2130772049;

  public static final int slide_still = 2130772050;

  public static final int swipe_back_enter = 2130772051;

  public static final int swipe_back_exit = 2130772052;

  /**
   * This is the highest value here, 2130772053. It is below the smallest value in DrawableIds,
   * 2131230728, so an int from this class never equals one from that class.
   */
  public static final int swipe_back_exit_still = 2130772053;
}
