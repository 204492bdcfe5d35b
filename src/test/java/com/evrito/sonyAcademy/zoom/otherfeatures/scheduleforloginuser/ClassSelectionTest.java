/*
 * Opens ClassSelectionActvity after staffSession("3"), with two classes in the "data" extra. It
 * clicks the second row of its ListView and then submit. It expects the activity to finish with
 * RESULT_OK and to return both classes in the same extra, with only the second one checked.
 */
package com.evrito.sonyAcademy.zoom.otherfeatures.scheduleforloginuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evrito.sonyAcademy.AppTest;
import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.model.ClassModal;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class ClassSelectionTest extends AppTest {
    @Test
    public void theTickedClassesGoBack() {
        staffSession("3");
        Intent start = new Intent(context, ClassSelectionActvity.class).putParcelableArrayListExtra("data",
                new ArrayList<>(Arrays.asList(new ClassModal("Class 5"), new ClassModal("Class 6"))));
        ClassSelectionActvity a = Robolectric.buildActivity(ClassSelectionActvity.class, start).setup().get();
        ListView list = a.findViewById(R.id.recycle_view);
        // A ListView creates no child views until it is measured and laid out, so getChildAt(1)
        // would be null without these two calls; 1000 by 2000 pixels leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).performClick();
        a.findViewById(R.id.submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<ClassModal> picked = shadowOf(a).getResultIntent().getParcelableArrayListExtra("data");
        assertFalse(picked.get(0).isCheck());
        assertTrue(picked.get(1).isCheck());
    }
}
