#!/usr/bin/env python3
# usage: build/placeholder_res.py FILE.java...
# Adds a placeholder for each R.<type>.<name> the given files use and src/main/res lacks: drawables as plain
# solid shapes, strings from their names, colours grey, dimens 16dp, anims as a short fade. Layouts are not
# made here: write those by hand with the views the code looks up.
import os, re, sys, glob
res = 'src/main/res'
have = set()
for f in glob.glob(res + '/*/*'):
    d = os.path.basename(os.path.dirname(f)).split('-')[0]
    if d == 'values':
        for t, n in re.findall(r'<(string|color|dimen|style|item type="id"|integer|array|string-array|integer-array|bool|declare-styleable)[^>]*name="([^"]+)"', open(f).read()):
            t = {'item type="id"': 'id', 'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(t, t)
            have.add((t, n.replace('.', '_')))
    else:
        have.add((d, os.path.splitext(os.path.basename(f))[0].split('.')[0]))
need = set()
for f in sys.argv[1:]:
    need |= set(re.findall(r'\bR\.(\w+)\.(\w+)', open(f).read()))
missing = sorted(n for n in need if n not in have)
vals = {}
for t, n in missing:
    if t == 'drawable' or t == 'mipmap':
        os.makedirs(f'{res}/{t}', exist_ok=True)
        open(f'{res}/{t}/{n}.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<shape xmlns:android="http://schemas.android.com/apk/res/android">\n    <solid android:color="#FF888888" />\n</shape>\n')
    elif t == 'anim':
        os.makedirs(f'{res}/anim', exist_ok=True)
        open(f'{res}/anim/{n}.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n    android:duration="200" android:fromAlpha="0" android:toAlpha="1" />\n')
    elif t == 'string':
        vals.setdefault('strings', []).append(f'    <string name="{n}">{n.replace("_", " ").strip().capitalize()}</string>')
    elif t == 'color':
        vals.setdefault('colors', []).append(f'    <color name="{n}">#FF888888</color>')
    elif t == 'dimen':
        vals.setdefault('dimens', []).append(f'    <dimen name="{n}">16dp</dimen>')
    elif t == 'id':
        vals.setdefault('ids', []).append(f'    <item type="id" name="{n}" />')
    elif t == 'style':
        vals.setdefault('styles', []).append(f'    <style name="{n}" />')
    else:
        print('not made:', t, n)
for k, lines in vals.items():
    p = f'{res}/values/{k}_shared.xml'
    old = open(p).read().replace('</resources>\n', '') if os.path.exists(p) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
    open(p, 'w').write(old + '\n'.join(lines) + '\n</resources>\n')
print(len(missing), 'missing handled')
