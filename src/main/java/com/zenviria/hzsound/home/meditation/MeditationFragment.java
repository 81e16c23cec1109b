/*
 * Hosts the categorised program list in a two-column staggered grid and routes taps from it.
 * Category data comes from MeditationDataManager's cached list, which MeditationAdapter renders.
 * Tapping a program either shows the VIP-only dialog or opens StartMeditationActivity with the
 * program's name, method and category. A separate meditationList view opens the history screen
 * unless the inherited motivational-video check returns true.
 */
package com.zenviria.hzsound.home.meditation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenviria.hzsound.databinding.FragmentMeditationLayoutBinding;
import com.zenviria.hzsound.home.WatchTheMotivationalVideoFragment;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.ArrayList;

public class MeditationFragment extends WatchTheMotivationalVideoFragment {

    private FragmentMeditationLayoutBinding binding;

    private ArrayList<CategoryGroup> allProgramCategories;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding is created here and used in onViewCreated, which runs after this returns.
        binding = FragmentMeditationLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers MeditationDataManager.init on first use, so the first visit bears the build
        // cost.
        allProgramCategories = MeditationDataManager.getInstance().getCategoryGroupList(getContext());
        LogUtils.Sming("  allProgramCategories  +   "+ allProgramCategories.size());

        // Two columns; MeditationAdapter marks group headers as full span so they stretch across
        // both.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        MeditationAdapter adapter = new MeditationAdapter(getContext(), allProgramCategories, new MeditationAdapter.OnChildClickListener() {

            @Override
            public void onChildClick(ProgramMeta programMeta, int groupPosition, int childPosition) {
                LogUtils.Sming("  onChildClick  programMeta  " + programMeta.toString());
                // Blocks only VIP programs for users who are not VIP; every other tap goes on to
                // the launch.
                if (programMeta.isVip() && !UserManager.getInstance().isVip()) {
                    DialogUtils.showVipOnlyDialog(getActivity());
                    return;
                }
                Intent intent = new Intent(getContext(), StartMeditationActivity.class);
                intent.putExtra("program_name", programMeta.getName());
                intent.putExtra("program_method", programMeta.getMethodName());
                // Extras are keyed by plain strings, which StartMeditationActivity has to read
                // with the same keys.
                intent.putExtra("program_cat", programMeta.getCat().name());
                startActivity(intent);
            }
        });

        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        binding.meditationList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result ends the click here; only false opens MeditationListActivity.
                boolean result = onGoToWatchTheMotivationalVideo();
                if (result) {
                    return;
                }
                startActivity(new Intent(getContext(), MeditationListActivity.class));
            }
        });
    }
}
