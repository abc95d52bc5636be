/*
 * Checks that Config.Config, given the default Robolectric application, ends the process with
 * status 0 and leaves Net_Token_Prefix null. A SecurityManager turns the exit into an ExitTrapped
 * exception that carries the status. The previous manager is restored in finally.
 */
package com.zendatra.lsfbbasetemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.zendatra.lsfbbasetemplate.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

    static class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void configWithoutKeyEndsTheProcess() {
        SecurityManager before = System.getSecurityManager();
        // On Java 18 and later, setSecurityManager throws unless the JVM runs with
        // java.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            Config.Config(RuntimeEnvironment.getApplication());
            fail("the check let the start go on");
        } catch (ExitTrapped e) {
            assertEquals(0, e.status);
        } finally {
            System.setSecurityManager(before);
        }
        assertNull(Config.Net_Token_Prefix);
    }
}
