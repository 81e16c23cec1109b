package com.zenviria.hzsound.ui.hz.qaualizer;

import androidx.fragment.app.Fragment;

/**
 * 均衡器页面
 */
public class EqualizerFragment extends Fragment {
}
