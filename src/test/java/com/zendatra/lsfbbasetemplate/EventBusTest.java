/*
 * Robolectric test of LsfbEvent, obtained through getInstantiation. Subscriber has two
 * @EventAnnotation handlers and one unannotated method. The test checks that an event reaches only
 * the handler for its class, that registering twice still delivers once, and that an object never
 * registered gets nothing. It also checks that a post from a worker thread arrives once the main
 * looper runs, and that nothing arrives after unregister2.
 */
package com.zendatra.lsfbbasetemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    public static class AEvent<T> extends BaseEvent<T> {
    }

    public static class BEvent<T> extends BaseEvent<T> {
    }

    public static class Subscriber {
        AEvent<String> gotA;
        BEvent<String> gotB;
        int calls;

        @EventAnnotation
        public void onA(AEvent<String> e) {
            gotA = e;
            calls++;
        }

        @EventAnnotation
        public void onB(BEvent<String> e) {
            gotB = e;
            calls++;
        }

        public void notAnnotated(AEvent<String> e) {
            calls += 100;
        }
    }

    @Test
    public void deliversToTheMatchingHandlerOnlyAndStopsAfterUnregister() throws Exception {
        Subscriber s = new Subscriber();
        Subscriber other = new Subscriber();
        LsfbEvent bus = LsfbEvent.getInstantiation();
        bus.register2(s);
        // Registering the same object a second time must not double delivery; calls stays 1 after
        // one post.
        bus.register2(s);
        AEvent<String> a = new AEvent<>();
        a.setData("x");
        bus.post(a);
        assertSame(a, s.gotA);
        assertEquals("x", s.gotA.getData());
        assertNull(s.gotB);
        // 1 also shows notAnnotated, which would add 100, was not called.
        assertEquals(1, s.calls);
        assertNull(other.gotA);

        // posted from a worker thread: delivered on the main thread
        final BEvent<String> b = new BEvent<>();
        Thread t = new Thread(() -> bus.post(b));
        t.start();
        t.join();
        // The assertion comes only after the main looper idles, so delivery is expected through
        // the main thread.
        ShadowLooper.idleMainLooper();
        assertSame(b, s.gotB);

        bus.unregister2(s);
        bus.post(new AEvent<String>());
        assertSame(a, s.gotA);
        // 2 is onA once plus onB once; the post after unregister2 added nothing.
        assertEquals(2, s.calls);
    }
}
