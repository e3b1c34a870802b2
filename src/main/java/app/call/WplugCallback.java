package app.call;

import com.privevia.biz_base.ui.WplugActivity;

public class WplugCallback implements WplugActivity.Callback {

}
