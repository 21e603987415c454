package com.google.android.gms.plus;

public final class R {
   private R() {}

   public static final class drawable {
      public static final int ic_plusone_medium_off_client = 2131230897;
      public static final int ic_plusone_small_off_client = 2131230898;
      public static final int ic_plusone_standard_off_client = 2131230899;
      public static final int ic_plusone_tall_off_client = 2131230900;

      private drawable() {}
   }
}
