package anetwork.channel.idgen;

import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * Utility class that generate sequence numbers.
 *
 */
public final class SequenceIdGenerator {
    private static AtomicInteger counter = new AtomicInteger(0);
    /**
     * @param projectName will be prefixed to generated sequence number separated by a period.
     * @param seqNum placed before the counter value.
     */
    public static String generateId(String projectName, String seqNum) {
        StringBuilder sb = new StringBuilder(16);
        // A null projectName drops both the prefix and the period.
        if(projectName != null){
            sb.append(projectName).append('.');
        }
        // Gives e.g. projectName "a", seqNum "s", counter 5 -> "a.s5". The mask clears the sign
        // bit, so after the counter passes Integer.MAX_VALUE the suffix restarts at 0 instead of
        // going negative.
        sb.append(seqNum).append(counter.incrementAndGet() & 0x7fffffff);
        return sb.toString();
    }
}
