/*
 * Uses the 1.9 titles and action bar unchanged.
 */
package volcano.nms.version;

public class NMSHandler_1_10_R1 extends NMSHandler_1_9_R2
{
}
