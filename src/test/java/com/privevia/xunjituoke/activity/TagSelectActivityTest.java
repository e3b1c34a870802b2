/*
 * Robolectric tests for the tag picker: creating, rejecting, using and deleting tags, with links
 * kept as TagDB and Poi_TagDB rows in LitePal. The first test follows three merchants with
 * CustomerActivityTest.follow and passes two of them to the picker. It tags those two, finds them
 * through the customer screen's tag drawer, then deletes the tag by long press. The second test
 * shows that adding a tag while signed out leads to sign-in first, with the dialog still usable
 * afterwards.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privevia.user.api.domain.UserDO;
import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.db.Poi_TagDB;
import com.privevia.xunjituoke.pojo.db.TagDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import com.privevia.user.login.ui.LoginV3Activity;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TagSelectActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private void addTag(String name) {
        run.click("新建标签");
        addTagInOpenDialog(name);
    }

    /**
     * Fills the name field of the first listed dialog and confirms. It is also used on its own
     * when the dialog was opened some other way.
     */
    private void addTagInOpenDialog(String name) {
        ((EditText) run.dialogs().get(0).findViewById(R.id.edit_tag_name)).setText(name);
        run.click("确定");
    }

    @Test
    public void aTagGivenToTwoMerchantsListsThemAndDeletingItDropsItsLinks() {
        UserDO user = run.signIn("13900000211");
        CustomerActivityTest.follow(user, "B01", "老王面馆", "餐饮服务", "海淀区", "13800000001");
        CustomerActivityTest.follow(user, "B02", "李记五金", "购物服务", "朝阳区", "13800000002");
        CustomerActivityTest.follow(user, "B03", "张姐花店", "购物服务", "西城区", "13800000003");
        // as the customer list's "添加标签" hands on the two chosen merchants
        ArrayList<PoiDB> chosen = new ArrayList<>(LitePal.where("poiId in (?, ?)", "B01", "B02").find(PoiDB.class));
        run.launch(TagSelectActivity.class, new Intent().putParcelableArrayListExtra("key_data", chosen));

        // An empty name is refused with a toast and the dialog stays open, so the name is then
        // typed into that same dialog.
        addTag("");
        assertEquals("请输入标签名称", ShadowToast.getTextOfLatestToast());
        ((EditText) run.dialogs().get(0).findViewById(R.id.edit_tag_name)).setText("重点");
        run.click("确定");
        assertTrue(run.dialogs().isEmpty());
        // A second tag with the same name is refused, so one TagDB row remains after cancelling.
        addTag("重点");
        assertEquals("标签已存在", ShadowToast.getTextOfLatestToast());
        run.click("取消");
        assertEquals(1, LitePal.count(TagDB.class));

        run.click("重点");
        run.click("完成");
        assertTrue(run.front.isFinishing());
        // Choosing the tag and finishing links it to both passed merchants, one Poi_TagDB row
        // each.
        assertEquals(2, LitePal.count(Poi_TagDB.class));

        // the customer screen's drawer opens the tags without merchants
        CustomerActivity customers = run.launch(CustomerActivity.class, null);
        customers.findViewById(R.id.im_expand_menu).performClick();
        customers.findViewById(R.id.im_select_tag).performClick();
        run.settle();
        run.click("重点");
        assertEquals(TagSelectListActivity.class, run.front.getClass());
        List<String> texts = run.texts();
        assertTrue(texts.toString(), texts.contains("老王面馆") && texts.contains("李记五金"));
        assertFalse(texts.contains("张姐花店"));

        // Launched without key_data, the picker only browses the existing tags.
        TagSelectActivity browse = run.launch(TagSelectActivity.class, null);
        ViewGroup chips = browse.findViewById(R.id.flow_view_group);
        ((ViewGroup) chips.getChildAt(0)).getChildAt(0).performLongClick();
        run.settle();
        run.click("确定");
        assertEquals(0, LitePal.count(TagDB.class));
        // Deleting a tag also removes its merchant links.
        assertEquals(0, LitePal.count(Poi_TagDB.class));
        assertFalse(run.texts().contains("重点"));
    }

    @Test
    public void addingATagSignedOutAsksToSignIn() {
        run.agreePrivacy();
        TagSelectActivity tags = run.launch(TagSelectActivity.class, null);
        run.click("新建标签");
        assertEquals(LoginV3Activity.class, run.front.getClass());
        ((EditText) run.front.findViewById(R.id.et_login_phone)).setText("13900000212");
        ((EditText) run.front.findViewById(R.id.et_login_code)).setText("8888");
        // The login form is filled in and submitted directly. settle waits for the sign-in before
        // the tag screen is put back in front.
        run.front.findViewById(R.id.tv_login_submit).performClick();
        run.settle();
        run.front = tags;
        // After the sign-in returns, the name dialog is already open on the tag screen.
        addTagInOpenDialog("常客");
        assertEquals("常客", LitePal.findAll(TagDB.class).get(0).getName());
    }
}
