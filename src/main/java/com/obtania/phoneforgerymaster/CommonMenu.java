package com.obtania.phoneforgerymaster;

import android.app.Activity;

/**
 * 所有界面的基类，Main 和 MutiPhoneNumber 都继承它。
 */
public class CommonMenu extends Activity {
}
