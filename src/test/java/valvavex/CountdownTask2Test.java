/*
 * Checks CountdownTask2 against a mocked scheduler: start runs the start callback and then
 * schedules the task every 20 ticks, each run hands the remaining count to the tick callback and
 * counts down, and reaching zero runs the finish callback, cancelling the scheduled task only when
 * one was started.
 */
package valvavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.mockito.InOrder;

class CountdownTask2Test {

    @Test
    void startsTicksEachSecondFinishesAndCancelsItself() {
        TestServer s = new TestServer();
        Runnable onStart = mock(Runnable.class);
        Runnable onFinish = mock(Runnable.class);
        List<Integer> ticks = new ArrayList<>();
        Consumer<CountdownTask2> tick = t -> ticks.add(t.getRemaining());
        CountdownTask2 countdown = new CountdownTask2(s.main, 3, onStart, onFinish, tick);
        // The scheduler hands back id 7 for this exact call, the id the finish step must cancel.
        when(s.scheduler.scheduleSyncRepeatingTask(s.main, countdown, 0L, 20L)).thenReturn(7);

        // Runs before start still count down: 3, 2 and 1 are ticked and nothing finishes yet.
        countdown.run();
        countdown.run();
        countdown.run();
        verify(onFinish, never()).run();
        countdown.start();
        // The fourth run finds zero left, so it finishes and cancels task 7.
        countdown.run();

        assertEquals(List.of(3, 2, 1), ticks);
        InOrder order = inOrder(onStart, onFinish, s.scheduler);
        order.verify(onStart).run();
        order.verify(s.scheduler).scheduleSyncRepeatingTask(s.main, countdown, 0L, 20L);
        order.verify(onFinish).run();
        order.verify(s.scheduler).cancelTask(7);
    }

    @Test
    void aCountdownNeverStartedFinishesWithoutCancelling() {
        TestServer s = new TestServer();
        Runnable onFinish = mock(Runnable.class);
        // Zero remaining from the outset: the first run finishes, and with no task id there is
        // nothing to cancel.
        new CountdownTask2(s.main, 0, mock(Runnable.class), onFinish, mock(Consumer.class)).run();
        verify(onFinish).run();
        verify(s.scheduler, never()).cancelTask(anyInt());
    }
}
