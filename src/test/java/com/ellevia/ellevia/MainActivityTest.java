package com.ellevia.ellevia;

import static com.ellevia.ellevia.UiExample.call;
import static com.ellevia.ellevia.UiExample.fromJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void answersThroughItsRegisteredChannel() throws Exception {
        MainActivity activity = UiExample.start();
        assertNull(call(activity, "watchCars", fromJson("{\"addresses\":[\"AA:BB:CC:DD:EE:01\"]}")));
        assertEquals(Collections.singleton("AA:BB:CC:DD:EE:01"),
                activity.getSharedPreferences("ellevia_car_events", 0).getStringSet("watched", null));
        assertEquals("denied", call(activity, "tripLocationStatus", null));
    }
}
