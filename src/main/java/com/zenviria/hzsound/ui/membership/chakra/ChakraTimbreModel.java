package com.zenviria.hzsound.ui.membership.chakra;

/**
 * Per-timbre synthesis description.
 *
 * <p>A struck idiophone is described as a sum of decaying
 * <em>inharmonic</em> partials — each partial's frequency is
 * {@code fundamental * ratio} (not necessarily integer). Sustained timbres
 * are described instead by a buzzing source shaped by formants.
 */
public final class ChakraTimbreModel {
    /** One inharmonic mode of the struck body. */
    public static final class Partial {
        /** Frequency ratio relative to the fundamental (may be non-integer). */
        public final double ratio;
        /** Relative initial amplitude of this partial (before the strike gain). */
        public final float amplitude;
        /** Small fractional frequency offset of this partial. */
        public final float detune;
        /** Whether this partial is an overtone rather than the fundamental. */
        public final boolean overtone;

        public Partial(double ratio, float amplitude, float detune, boolean overtone) {
            this.ratio = ratio;
            this.amplitude = amplitude;
            this.detune = detune;
            this.overtone = overtone;
        }
    }

    /** A fixed spectral resonance used by vocal and wind models. */
    public static final class Formant {
        public final float centerHz;
        public final float bandwidthHz;
        public final float gain;

        public Formant(float centerHz, float bandwidthHz, float gain) {
            this.centerHz = centerHz;
            this.bandwidthHz = bandwidthHz;
            this.gain = gain;
        }
    }

    // --- Pitch structure ---
    /** Octave the fundamental is transposed into before partial ratios apply. */
    public final float baseOctave;
    /** True for continuously breathed timbres; false for struck idiophones. */
    public final boolean sustained;

    // --- Strike envelope ---
    public final float attackSeconds;
    public final float bodyDecaySeconds;
    /** 0..1 — how strongly high partials damp faster than the fundamental. */
    public final float highDamping;

    // --- Strike transient (mallet/stick clack) ---
    public final float noiseAmp;
    public final float noiseDecaySeconds;

    // --- Ring / meditation timing ---
    public final float restrikeGapSeconds;
    public final float restrikeJitter;

    public final Partial[] partials;
    /** Optional per-tube pitch ratios for wind chimes. */
    public final float[] tubeRatios;

    // --- Sustained source / resonator ---
    public final Formant[] formants;
    /**
     * Zero in every struck preset. Only didgeridoo (16) and chant (20) set a count.
     */
    public final int buzzHarmonics;
    public final float vibratoHz;
    public final float vibratoDepth;
    public final float amHz;
    public final float amDepth;
    /** 0..1 downward pitch drop after a strike. */
    public final float pitchGlideDepth;
    public final float pitchGlideSeconds;

    /**
     * Null partials and formants become empty arrays, so those fields are never null. tubeRatios
     * stays null unless tubes() was called, and only windChime calls it. Arrays are stored by
     * reference, not copied.
     */
    private ChakraTimbreModel(Builder builder) {
        sustained = builder.sustained;
        baseOctave = builder.baseOctave;
        attackSeconds = builder.attackSeconds;
        bodyDecaySeconds = builder.bodyDecaySeconds;
        highDamping = builder.highDamping;
        noiseAmp = builder.noiseAmp;
        noiseDecaySeconds = builder.noiseDecaySeconds;
        restrikeGapSeconds = builder.restrikeGapSeconds;
        restrikeJitter = builder.restrikeJitter;
        partials = builder.partials != null ? builder.partials : new Partial[0];
        tubeRatios = builder.tubeRatios;
        pitchGlideDepth = builder.pitchGlideDepth;
        pitchGlideSeconds = builder.pitchGlideSeconds;
        formants = builder.formants != null ? builder.formants : new Formant[0];
        buzzHarmonics = builder.buzzHarmonics;
        vibratoHz = builder.vibratoHz;
        vibratoDepth = builder.vibratoDepth;
        amHz = builder.amHz;
        amDepth = builder.amDepth;
    }

    /**
     * Frequency ratios of the first {@code count} "free–free" bar modes,
     * measured from mode 1: {@code (2k+1)^2 / 3^2} for
     * k = 1..count — 1.00, 2.78, 5.44, 9.00, 13.44, …
     */
    public static double[] freeBarRatios(int count) {
        // A count below 1 still yields one ratio, 1.0. Example for count 3: n = 3, 5, 7 gives 9/9
        // = 1.00, 25/9 = 2.78 and 49/9 = 5.44.
        double[] ratios = new double[Math.max(1, count)];
        double base = 3.0;
        for (int k = 1; k <= ratios.length; k++) {
            double n = 2.0 * k + 1.0; // 3, 5, 7, ...
            ratios[k - 1] = (n * n) / (base * base);
        }
        return ratios;
    }

    // ------------------------------------------------------------------
    // Lookup
    // ------------------------------------------------------------------

    public static ChakraTimbreModel forTimbre(ChakraCatalog.Timbre timbre) {
        // Each call builds a new model with its own arrays, so changing a returned model's public
        // arrays does not affect later lookups.
        switch (timbre) {
            case SINGING_BOWL: return singingBowl();
            case CRYSTAL_BOWL: return crystalBowl();
            case WIND_CHIME:   return windChime();
            case BRASS_BELL:   return brassBell();
            case WOOD_BLOCK:   return woodBlock();
            case KALIMBA:      return kalimba();
            case STEEL_TONGUE: return steelTongue();
            case DIDGERIDOO:   return didgeridoo();
            case CHANT:        return chant();
            case GUQIN:        return guqin();
            // Any constant not listed here falls back to the singing bowl.
            default: return singingBowl();
        }
    }

    // ------------------------------------------------------------------
    // Presets
    // ------------------------------------------------------------------

    /** Traditional singing/Tibetan bowl: 5 free-rim modes, long decays. */
    private static ChakraTimbreModel singingBowl() {
        // r[4] is indexed below, so the count must stay at least 5. Both mode-1 entries are
        // non-overtones, and only the detuned copy differs. Dropping either entry loses the
        // beating.
        double[] r = freeBarRatios(5);
        return new Builder()
                .octave(1.0f)
                .attack(0.05f)
                .bodyDecay(16.0f)
                .highDamping(0.35f)
                .noise(0.05f, 0.03f)
                .restrike(9.0f, 0.4f)
                .partials(new Partial[]{
                        new Partial(r[0], 1.00f, 0.000f, false), // mode 1 (fundamental)
                        new Partial(r[0], 0.65f, 0.006f, false), // mode-1 split/beats
                        new Partial(r[1], 0.50f, 0.000f, true),
                        new Partial(r[2], 0.28f, 0.000f, true),
                        new Partial(r[3], 0.16f, 0.000f, true),
                        new Partial(r[4], 0.09f, 0.000f, true)})
                .build();
    }

    /** Thin glass bowl: purer tone, softer attack, longer ring. */
    private static ChakraTimbreModel crystalBowl() {
        // Same paired mode-1 layout as the singing bowl, with a smaller detune of 0.004 and weaker
        // upper modes.
        double[] r = freeBarRatios(4);
        return new Builder()
                .octave(1.0f)
                .attack(0.12f)
                .bodyDecay(22.0f)
                .highDamping(0.25f)
                .noise(0.02f, 0.02f)
                .restrike(12.0f, 0.35f)
                .partials(new Partial[]{
                        new Partial(r[0], 1.00f, 0.000f, false),
                        new Partial(r[0], 0.55f, 0.004f, false),
                        new Partial(r[1], 0.18f, 0.000f, true),
                        new Partial(r[2], 0.06f, 0.000f, true)})
                .build();
    }

    /**
     * Wind chime: tuned tubes with bar-mode partials, fast damped strike,
     * prominent mallet transient, and frequent "windy" restrikes.
     */
    private static ChakraTimbreModel windChime() {
        // The tube ratios run from 1.0 to 2.0, so the last tube is one octave above the first.
        // r[3] is indexed below, so the count must stay at least 4.
        double[] r = freeBarRatios(4);
        return new Builder()
                .octave(2.0f)
                .attack(0.002f)
                .bodyDecay(1.6f)
                .highDamping(0.5f)
                .noise(0.15f, 0.006f)
                .restrike(0.55f, 0.9f)
                .tubes(new float[]{1.0f, 1.122f, 1.335f, 1.498f, 1.682f, 2.0f})
                .partials(new Partial[]{
                        new Partial(r[0], 1.00f, 0.000f, false), // fundamental
                        new Partial(r[1], 0.40f, 0.000f, true),
                        new Partial(r[2], 0.20f, 0.000f, true),
                        new Partial(r[3], 0.10f, 0.000f, true)})
                .build();
    }

    /**
     * Brass temple/flower bell: strongly inharmonic (hum, prime and tierce all
     * sound), a bright mallet strike, and a metallic shimmer tail.
     */
    private static ChakraTimbreModel brassBell() {
        // Ratios are written out rather than taken from freeBarRatios. The 0.50 hum lies an octave
        // below the prime and, like the prime, is marked as a non-overtone.
        return new Builder()
                .octave(0.5f)
                .attack(0.004f)
                .bodyDecay(7.5f)
                .highDamping(0.45f)
                .noise(0.28f, 0.02f)
                .restrike(5.0f, 0.4f)
            .partials(new Partial[]{
                new Partial(0.50, 0.35f, 0.000f, false), // hum/octave-down
                new Partial(1.00, 1.00f, 0.000f, false), // prime
                new Partial(1.19, 0.60f, 0.000f, true),  // minor-third partial
                new Partial(1.50, 0.50f, 0.000f, true),  // perfect-fifth partial
                new Partial(2.00, 0.70f, 0.000f, true),
                new Partial(2.50, 0.30f, 0.000f, true),
                new Partial(3.00, 0.25f, 0.000f, true),
                new Partial(4.20, 0.15f, 0.000f, true)})
                .build();
    }

    /** Wood block: two very fast-decaying inharmonic knocks. */
    private static ChakraTimbreModel woodBlock() {
        // With only a 0.12 s body decay and a noise amplitude of 0.65, above either partial's
        // amplitude, the strike transient dominates.
        return new Builder()
                .octave(0.5f)
                .attack(0.001f)
                .bodyDecay(0.12f)
                .highDamping(0.6f)
                .noise(0.65f, 0.02f)
                .restrike(0.6f, 0.5f)
            .partials(new Partial[]{new Partial(1.0, 0.50f, 0.000f, false),
                new Partial(1.62, 0.22f, 0.000f, true)})
                .build();
    }

    /** Mbira/kalimba: plucked tines, brief attack, a short decay tail. */
    private static ChakraTimbreModel kalimba() {
        // The overtones skip ratios 2 and 3 entirely. The first one sits at 4.0.
        return new Builder()
                .octave(1.0f)
                .attack(0.002f)
                .bodyDecay(1.4f)
                .highDamping(0.5f)
                .noise(0.12f, 0.008f)
                .restrike(1.6f, 0.5f)
            .partials(new Partial[]{new Partial(1.0, 1.00f, 0.000f, false),
                new Partial(4.00, 0.18f, 0.000f, true),
                new Partial(6.80, 0.08f, 0.000f, true),
                new Partial(9.50, 0.04f, 0.000f, true)})
                .build();
    }

    /** Steel tongue drum: clean fundamental plus a few harmonic overtones. */
    private static ChakraTimbreModel steelTongue() {
        return new Builder()
                .octave(0.5f)
                .attack(0.020f)
                .bodyDecay(3.2f)
                .highDamping(0.4f)
                .noise(0.06f, 0.020f)
                .restrike(3.0f, 0.4f)
            .partials(new Partial[]{new Partial(1.0, 1.00f, 0.000f, false),
                new Partial(2.00, 0.45f, 0.000f, true),
                new Partial(3.00, 0.28f, 0.000f, true),
                new Partial(4.00, 0.12f, 0.000f, true)})
                .build();
    }

    /**
     * Guqin: an open plucked string. A bright harmonic series, a fast strike
     * decay, and a pitch bend on the attack.
     */
    private static ChakraTimbreModel guqin() {
        // This is the only preset that sets a pitch glide; all others keep the Builder's zero
        // depth. Partial amplitudes follow 1/n: 1, 0.50, 0.33, 0.25, 0.20, 0.16.
        return new Builder()
                .octave(1.0f)
                .attack(0.003f)
                .bodyDecay(2.6f)
                .highDamping(0.3f)
                .noise(0.10f, 0.006f)
                .restrike(3.4f, 0.4f)
                .pitchGlide(0.03f, 0.18f) // ~3% drop that settles within the first 0.18 s
                .partials(new Partial[]{
                        new Partial(1.0, 1.00f, 0.000f, false), // open fundamental
                        new Partial(2.0, 0.50f, 0.000f, true),
                        new Partial(3.0, 0.33f, 0.000f, true),
                        new Partial(4.0, 0.25f, 0.000f, true),
                        new Partial(5.0, 0.20f, 0.000f, true),
                        new Partial(6.0, 0.16f, 0.000f, true)})
                .build();
    }

    /** Didgeridoo: a sustained drone shaped by three formants. */
    private static ChakraTimbreModel didgeridoo() {
        // Sustained presets set no partials, so their partials array is empty. Decay, noise and
        // restrike keep the Builder defaults.
        return new Builder()
                .sustained()
                .octave(0.25f)
                .attack(0.150f)
                .formants(new Formant[]{
                        new Formant(500f, 120f, 1.00f),
                        new Formant(1200f, 150f, 0.50f),
                        new Formant(2600f, 200f, 0.25f)
                })
                .buzz(16)
                .vibrato(6f, 0.01f)
                .am(5f, 0.35f)
                .build();
    }

    /** Chant: three vowel formants held with gentle vibrato. */
    private static ChakraTimbreModel chant() {
        // am(0f, 0f) repeats the Builder defaults, so the chant has no amplitude modulation,
        // unlike the didgeridoo.
        return new Builder()
                .sustained()
                .octave(0.5f)
                .attack(0.250f)
                .formants(new Formant[]{
                        new Formant(430f, 80f, 1.00f),
                        new Formant(850f, 90f, 0.60f),
                        new Formant(2400f, 120f, 0.25f)
                })
                .buzz(20)
                .vibrato(5f, 0.015f)
                .am(0f, 0f)
                .build();
    }

    /**
     * Each setter overwrites its fields and returns the builder for chaining, so the last call
     * wins. Unset fields keep the defaults below.
     */
    private static final class Builder {
        boolean sustained = false;
        /**
         * Changing a default alters every preset that skips the matching setter. For pitch glide
         * that is every preset but guqin. For decay, noise and restrike it is the two sustained
         * presets.
         */
        float baseOctave = 1f, attackSeconds = 0.01f, bodyDecaySeconds = 3f,
                highDamping = 0.4f, noiseAmp = 0f, noiseDecaySeconds = 0.02f,
                restrikeGapSeconds = 4f, restrikeJitter = 0.4f,
                pitchGlideDepth = 0f, pitchGlideSeconds = 0f,
                vibratoHz = 0f, vibratoDepth = 0f, amHz = 0f, amDepth = 0f;
        int buzzHarmonics = 0;
        Partial[] partials;
        Formant[] formants;
        float[] tubeRatios;

        Builder sustained() { sustained = true; return this; }
        Builder octave(float value) { baseOctave = value; return this; }
        Builder attack(float value) { attackSeconds = value; return this; }
        Builder bodyDecay(float value) { bodyDecaySeconds = value; return this; }
        Builder highDamping(float value) { highDamping = value; return this; }
        Builder noise(float amp, float decay) { noiseAmp = amp; noiseDecaySeconds = decay; return this; }
        Builder restrike(float gap, float jitter) { restrikeGapSeconds = gap; restrikeJitter = jitter; return this; }
        Builder partials(Partial[] value) { partials = value; return this; }
        Builder tubes(float[] value) { tubeRatios = value; return this; }
        Builder pitchGlide(float depth, float seconds) { pitchGlideDepth = depth; pitchGlideSeconds = seconds; return this; }
        Builder formants(Formant[] value) { formants = value; return this; }
        Builder buzz(int harmonics) { buzzHarmonics = harmonics; return this; }
        Builder vibrato(float hz, float depth) { vibratoHz = hz; vibratoDepth = depth; return this; }
        Builder am(float hz, float depth) { amHz = hz; amDepth = depth; return this; }
        ChakraTimbreModel build() { return new ChakraTimbreModel(this); }
    }
}
