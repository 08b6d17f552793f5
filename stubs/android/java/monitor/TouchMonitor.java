// Stand-in for Dynatrace's touch monitor interface (not served here); app/evtazo/EvtaZo implements
// it (no members are called).
package monitor;

public interface TouchMonitor {
}
