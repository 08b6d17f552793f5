// Stand-in for Dynatrace's agent mode under its short name (not served here);
// WhiteLabelApplication uses SAAS.
package s3;

public enum a_2 {
    SAAS
}
