package com.ixtarix.alpha.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

    /**
     * Turns a view about its vertical centre line while moving it along the camera's z axis.
     */
    public class FlipAnimation extends Animation 
    {
        private Camera camera;
        private final float fromDegrees;
        private final float toDegrees;
        private final float centerX;
        private final float centerY;
        private final float depth;
        private final boolean reverse;

        /**
         * Creates a 3D flip animation around the Y axis between two angles.
         * @param fromDegrees start angle
         * @param toDegrees end angle
         * @param centerX x of the rotation center
         * @param centerY y of the rotation center
         * @param depth z distance the view moves during the animation
         * @param reverse true to move away while rotating, false to move back
         */
        public FlipAnimation(float fromDegrees,
                float toDegrees, float centerX, float centerY, float depth,
                boolean reverse) 
        {            
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.centerX = centerX;
            this.centerY = centerY;
            this.depth = depth;
            this.reverse = reverse;
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                int parentHeight) 
        {
            super.initialize(width, height, parentWidth, parentHeight);
            // Created here rather than in the constructor. The framework calls initialize before
            // the first applyTransformation.
            camera = new Camera();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) 
        {
            final float fromDegrees = this.fromDegrees;
            // Linear between the two angles. For example, going from 0 to 90, time 0.5 gives 45.
            float degrees=fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
            
            final float centerX = this.centerX;
            final float centerY = this.centerY;
            final Camera camera = this.camera;

            final Matrix matrix = t.getMatrix();

            camera.save();
            // With reverse, z moves from 0 up to depth; otherwise it moves from depth down to 0.
            // With a depth of 200, both are at 100 halfway through.
            if (reverse) 
            {
                camera.translate(0.0f,0.0f,depth * interpolatedTime);
            } 
            else 
            {
                camera.translate(0.0f,0.0f,depth * (1.0f - interpolatedTime));
            }
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            // restore undoes the translate and rotate, so each frame starts from a fresh camera.
            camera.restore();
            // Moves the pivot to the centre. For a 100 by 60 view, the turn is about (50, 30)
            // instead of the top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
