package com.obtania.phoneforgerymaster;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int textColor=0x7f010001;
        public static final int backgroundTransparent=0x7f010002;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int phonemaster=0x7f020002;
    }
    public static final class id {
        public static final int ad=0x7f050007;
        public static final int confirm=0x7f050006;
        public static final int contact_name=0x7f050008;
        public static final int contact_phone_number=0x7f050009;
        public static final int date=0x7f050004;
        public static final int message_content=0x7f050003;
        public static final int mutiphonenumber=0x7f05000b;
        public static final int mutiphonenumber_bottomButtons=0x7f05000c;
        public static final int mutiphonenumber_buttonBack=0x7f05000d;
        public static final int mutiphonenumber_buttonConfirm=0x7f050010;
        public static final int mutiphonenumber_buttonDisSelectAll=0x7f05000f;
        public static final int mutiphonenumber_buttonSelectAll=0x7f05000e;
        public static final int mutiphonenumber_list=0x7f050012;
        public static final int mutiphonenumber_search_area=0x7f050011;
        public static final int phone_book=0x7f050002;
        public static final int phone_number=0x7f050001;
        public static final int phone_number_muti_chose=0x7f05000a;
        public static final int sms_type=0x7f050000;
        public static final int time=0x7f050005;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int muti_phone_number_item=0x7f030001;
        public static final int mutiphonenumber=0x7f030002;
    }
    public static final class string {
        /**  Application Name 
         */
        public static final int app_name=0x7f040007;
        public static final int common_cancel=0x7f040002;
        public static final int common_confirm=0x7f040000;
        public static final int common_return=0x7f040001;
        public static final int common_select_all=0x7f040003;
        public static final int common_unselect_all=0x7f040004;
        public static final int hello=0x7f040006;
        public static final int mutiphonenumber_search_text=0x7f040005;
    }
    public static final class styleable {
        /** Attributes that can be used with a net_youmi_android_AdView.

           @attr ref com.obtania.phoneforgerymaster.R.styleable#net_youmi_android_AdView_backgroundColor obtania:backgroundColor
           @attr ref com.obtania.phoneforgerymaster.R.styleable#net_youmi_android_AdView_textColor obtania:textColor
           @attr ref com.obtania.phoneforgerymaster.R.styleable#net_youmi_android_AdView_backgroundTransparent obtania:backgroundTransparent
         */
        public static final int[] net_youmi_android_AdView={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.obtania.phoneforgerymaster.R.attr#backgroundColor}
          attribute's value can be found in the {@link #net_youmi_android_AdView} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".

          @attr name com.obtania.phoneforgerymaster:backgroundColor
        */
        public static final int net_youmi_android_AdView_backgroundColor=0;
        /**
          <p>This symbol is the offset where the {@link com.obtania.phoneforgerymaster.R.attr#backgroundTransparent}
          attribute's value can be found in the {@link #net_youmi_android_AdView} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".

          @attr name com.obtania.phoneforgerymaster:backgroundTransparent
        */
        public static final int net_youmi_android_AdView_backgroundTransparent=2;
        /**
          <p>This symbol is the offset where the {@link com.obtania.phoneforgerymaster.R.attr#textColor}
          attribute's value can be found in the {@link #net_youmi_android_AdView} array.


          <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
          "<code>#<i>aarrggbb</i></code>".

          @attr name com.obtania.phoneforgerymaster:textColor
        */
        public static final int net_youmi_android_AdView_textColor=1;
    }
}
