/*
 * One guide page. It shows the image given to newInstance, plus an enter link on the last page or
 * a skip link on the others. Both links go to onClick, which records that the guide was shown,
 * opens LoginActivity and finishes the hosting activity. StartupActivity checks the same flag to
 * decide whether to show the guide on later launches.
 */
package com.ralsalor.ebooke.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.account.LoginActivity;
import com.ralsalor.foundation.core.BaseFragment;
import com.ralsalor.foundation.core.Shared;

public class GuideFragment extends BaseFragment implements View.OnClickListener
{
    private int mImageId;
    private boolean mIsEnd;
    private ImageView guideImage;
    private TextView enterText;
    private TextView skipEnterText;

    /**
     * Values travel in the arguments bundle so they survive the fragment being recreated;
     * onViewCreated reads them back under the same keys.
     */
    public static GuideFragment newInstance(int imgResId, boolean isEnd)
    {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("arg_image_id",imgResId);
        args.putBoolean("arg_end",isEnd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.createView(inflater, container,R.layout.main_guide_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mImageId = getIntentData("arg_image_id",0);
        mIsEnd = getIntentData("arg_end",false);

        enterText = view.findViewById(R.id.enterText);
        skipEnterText = view.findViewById(R.id.skipEnterText);
        guideImage = view.findViewById(R.id.guideImage);
        guideImage.setImageResource(mImageId);

        if(mIsEnd)
        {
            // INVISIBLE rather than GONE keeps the hidden text's space in the layout.
            skipEnterText.setVisibility(View.INVISIBLE);
            enterText.setVisibility(View.VISIBLE);
        }
        else
        {
            enterText.setVisibility(View.INVISIBLE);
            skipEnterText.setVisibility(View.VISIBLE);
        }
        enterText.setOnClickListener(this);
        skipEnterText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // The flag is set before leaving, so StartupActivity routes later launches past the guide.
        Shared.setWelcomeShown(true);
        startActivity(LoginActivity.createIntent(mActivity));
        // Finishing the host means pressing back from the login screen does not return to the
        // guide.
        mActivity.finish();
    }
}
