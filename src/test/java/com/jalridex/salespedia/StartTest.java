package com.jalridex.salespedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalridex.salespedia.fragment.login.LoginFragment;
import com.jalridex.salespedia.tool.RecordTool;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void freshStartRegistersTheDeviceAndShowsLogin() {
        MainActivity activity = start();
        waitFor(() -> !RecordTool.getDevice(activity).isEmpty() && !Singleton.getInstance().getLineUrl().isEmpty());
        assertTrue(top(activity) instanceof LoginFragment);
        assertNotNull(activity.findViewById(R.id.Cell));
        assertNotNull(activity.findViewById(R.id.Password));
        assertTrue(Singleton.getInstance().getPrivacyUrl().startsWith("http://127.0.0.1"));
        assertEquals("1", RecordTool.getDevice(activity));
    }
}
