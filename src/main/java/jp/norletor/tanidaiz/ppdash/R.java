package jp.norletor.tanidaiz.ppdash;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int b0=0x7f020000;
        public static final int b1=0x7f020001;
        public static final int b2=0x7f020002;
        public static final int b3=0x7f020003;
        public static final int b4=0x7f020004;
        public static final int b5=0x7f020005;
        public static final int b6=0x7f020006;
        public static final int b7=0x7f020007;
        public static final int backpicture=0x7f020008;
        public static final int bad=0x7f020009;
        public static final int battle=0x7f02000a;
        public static final int bonus=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int lv1=0x7f02000d;
        public static final int lv2=0x7f02000e;
        public static final int lv3=0x7f02000f;
        public static final int lv4=0x7f020010;
        public static final int lv5=0x7f020011;
        public static final int lv6=0x7f020012;
        public static final int pinpon=0x7f020013;
        public static final int pro=0x7f020014;
        public static final int running=0x7f020015;
        public static final int safe=0x7f020016;
        public static final int settings=0x7f020017;
        public static final int shop=0x7f020018;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f080000;
        public static final int RelativeLayout2=0x7f080027;
        public static final int button1=0x7f080002;
        public static final int button10=0x7f080019;
        public static final int button2=0x7f080003;
        public static final int button3=0x7f080005;
        public static final int button4=0x7f080013;
        public static final int button5=0x7f080014;
        public static final int button6=0x7f080015;
        public static final int button7=0x7f080016;
        public static final int button8=0x7f080017;
        public static final int button9=0x7f080018;
        public static final int editText1=0x7f080008;
        public static final int editText2=0x7f080007;
        public static final int editText3=0x7f080009;
        public static final int editText4=0x7f080011;
        public static final int far=0x7f08000b;
        public static final int horizontalScrollView1=0x7f080026;
        public static final int imageButton1=0x7f080029;
        public static final int imageButton10=0x7f080031;
        public static final int imageButton11=0x7f080033;
        public static final int imageButton2=0x7f080028;
        public static final int imageButton3=0x7f08002a;
        public static final int imageButton4=0x7f08002b;
        public static final int imageButton5=0x7f08002c;
        public static final int imageButton6=0x7f08002d;
        public static final int imageButton7=0x7f08002e;
        public static final int imageButton8=0x7f08002f;
        public static final int imageButton9=0x7f080030;
        public static final int imageView1=0x7f080024;
        public static final int ll1=0x7f080032;
        public static final int ll2=0x7f080034;
        public static final int ll3=0x7f080035;
        public static final int ll4=0x7f080036;
        public static final int ll5=0x7f080022;
        public static final int m=0x7f08000a;
        public static final int menu_settings=0x7f08003b;
        public static final int radio0=0x7f080038;
        public static final int radio1=0x7f080039;
        public static final int radioGroup1=0x7f080037;
        public static final int rl1=0x7f080004;
        public static final int rl2=0x7f08003a;
        public static final int rl3=0x7f080025;
        public static final int second=0x7f08000c;
        public static final int surfaceView1=0x7f080001;
        public static final int surfaceView2=0x7f080023;
        public static final int textView1=0x7f080006;
        public static final int textView10=0x7f08001e;
        public static final int textView11=0x7f08001f;
        public static final int textView12=0x7f080020;
        public static final int textView13=0x7f080021;
        public static final int textView2=0x7f08000e;
        public static final int textView3=0x7f080010;
        public static final int textView4=0x7f08000f;
        public static final int textView5=0x7f080012;
        public static final int textView6=0x7f08001a;
        public static final int textView7=0x7f08001b;
        public static final int textView8=0x7f08001c;
        public static final int textView9=0x7f08001d;
        public static final int time=0x7f08000d;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int battleset=0x7f030001;
        public static final int bonus=0x7f030002;
        public static final int bre=0x7f030003;
        public static final int explain=0x7f030004;
        public static final int normalmode=0x7f030005;
        public static final int result=0x7f030006;
        public static final int selectlevel=0x7f030007;
        public static final int settings=0x7f030008;
        public static final int shop=0x7f030009;
    }
    public static final class menu {
        public static final int activity_main=0x7f070000;
    }
    public static final class raw {
        public static final int _mid=0x7f040000;
        public static final int bgmmain=0x7f040001;
        public static final int nige=0x7f040002;
        public static final int pinpon=0x7f040003;
        public static final int select=0x7f040004;
    }
    public static final class string {
        public static final int __=0x7f050002;
        public static final int _1p=0x7f050013;
        public static final int _1t=0x7f05001e;
        public static final int _2_=0x7f05000e;
        public static final int _2p=0x7f050012;
        public static final int _3=0x7f05000f;
        public static final int _3p=0x7f050011;
        public static final int _4=0x7f050010;
        public static final int _4p=0x7f050018;
        public static final int _b=0x7f050022;
        public static final int _batttlemode=0x7f05000b;
        public static final int _del=0x7f050009;
        public static final int _delete=0x7f05000a;
        public static final int _k=0x7f050020;
        public static final int _ok_=0x7f050004;
        public static final int _p=0x7f05001d;
        public static final int _p1=0x7f05001c;
        public static final int _pb=0x7f05001b;
        public static final int _pg=0x7f050021;
        public static final int _play_=0x7f050003;
        public static final int _pushant=0x7f050023;
        public static final int _re=0x7f050014;
        public static final int player1_=0x7f050015;
        public static final int player2_=0x7f050016;
        public static final int player4_=0x7f050017;
        public static final int running2_=0x7f050007;
        public static final int running_=0x7f050006;
        public static final int _syoji=0x7f05001a;
        public static final int _zankin=0x7f050019;
        public static final int _z=0x7f05001f;
        public static final int app_name=0x7f050000;
        public static final int m=0x7f05000c;
        public static final int menu_settings=0x7f050001;
        public static final int pinpon=0x7f050008;
        public static final int play=0x7f050005;
        public static final int second=0x7f05000d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        /**  Application theme. 
         */
        public static final int AppTheme=0x7f060001;
    }
}
