/*
 * Reuses the 1.11 titles and action bar unchanged.
 */
package volcano.nms.version;

public class NMSHandler_1_12_R1 extends NMSHandler_1_11_R1
{
}
