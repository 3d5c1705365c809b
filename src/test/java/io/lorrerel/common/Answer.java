/*
 * Collects one ErrorCallback answer and lets the test thread block until it arrives.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// callbacks arrive on OkHttp threads
class Answer implements ErrorCallback<String> {

    /**
     * A count of one means the first answer releases await; later answers overwrite the fields
     * without any wait.
     */
    final CountDownLatch latch = new CountDownLatch(1);
    String result;
    LorreRelError error;

    @Override
    public void onSuccess(String result) {
        this.result = result;
        latch.countDown();
    }

    @Override
    public void onFailure(LorreRelError error) {
        this.error = error;
        latch.countDown();
    }

    Answer await() throws InterruptedException {
        // Fails the test after five seconds with no answer; success leaves error null and failure
        // leaves result null.
        assertTrue("no answer", latch.await(5, TimeUnit.SECONDS));
        return this;
    }
}
