package com.zalrotia.adcommon;

/**
 * Binding variable ids of the adcommon library, as its DataBinderMapperImpl names them; comment
 * and viewModel, which its bindings read but its table leaves out, follow them.
 */
public class BR {
  public static final int _all = 0;
  public static final int baseViewModel = 1;
  public static final int content = 2;
  public static final int content1 = 3;
  public static final int content2 = 4;
  public static final int content3 = 5;
  public static final int isAd = 6;
  public static final int comment = 7;
  public static final int viewModel = 8;
}
